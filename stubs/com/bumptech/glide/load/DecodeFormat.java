// Stand-in for Glide's decode format (DecodeFormat)
package com.bumptech.glide.load;

public enum DecodeFormat {
    PREFER_RGB_565
}
