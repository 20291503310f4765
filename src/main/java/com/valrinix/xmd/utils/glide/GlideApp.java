package com.valrinix.xmd.utils.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point for the typed request API, as Glide's annotation processor would generate it. The
 * cast holds because com.bumptech.glide.GeneratedAppGlideModuleImpl makes Glide build
 * GlideRequests as its request managers.
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // Throws ClassCastException if Glide's request managers are not GlideRequests.
        return (GlideRequests) Glide.with(context);
    }
}
