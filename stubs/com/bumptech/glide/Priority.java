// Stand-in for Glide's request priority (Priority); no constant is named, so it has none
package com.bumptech.glide;

public enum Priority {
}
