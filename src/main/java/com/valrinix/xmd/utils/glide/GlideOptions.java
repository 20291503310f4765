package com.valrinix.xmd.utils.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type, stored by GlideRequests; it adds no options of its own.
 */
public final class GlideOptions extends RequestOptions {
}
