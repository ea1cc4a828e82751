// Stand-in for Glide's decode format (DecodeFormat)
package com.bumptech.glide.load;

public enum b_2 {
    PREFER_RGB_565
}
