// Stand-in for Glide's key (Key); only its type is named
package com.bumptech.glide.load;

public interface Key {
}
