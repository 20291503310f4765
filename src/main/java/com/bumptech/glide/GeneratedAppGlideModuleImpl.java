package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

/**
 * Written in the form of Glide's generated module (no annotation processor runs in this build).
 * Glide finds this class by name and uses its request manager factory, so every request manager
 * is a com.valrinix.xmd.utils.glide.GlideRequests. The app has no own options or components.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * Glide creates this reflectively and passes a Context. The context is not used.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // False, so Glide never scans the manifest for GlideModule entries. Only this module
        // applies.
        return false;
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        // No library module is excluded.
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // A new factory is built on each call. It holds no state.
        return new GeneratedRequestManagerFactory();
    }
}
