// Stand-in for Glide's option (Option); only its type is named
package com.bumptech.glide.load;

public final class Option<T> {
}
