// Stand-in for Glide's app module base (AppGlideModule); the app's module adds nothing to it
package com.bumptech.glide.module;

public abstract class AppGlideModule {
}
