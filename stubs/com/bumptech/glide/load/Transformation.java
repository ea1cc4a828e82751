// Stand-in for Glide's transformation (Transformation); only its type is named
package com.bumptech.glide.load;

public interface Transformation<T> {
}
