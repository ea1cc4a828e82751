package com.welbemex.utils;

import com.bumptech.glide.module.AppGlideModule;

/**
 * The body is empty, so all behavior comes from the superclass AppGlideModule.
 */
public final class MyAppGlideModule extends AppGlideModule {
}
