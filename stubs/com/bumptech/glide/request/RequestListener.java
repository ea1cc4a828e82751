// Stand-in for Glide's request listener (RequestListener); only its type is named
package com.bumptech.glide.request;

public interface RequestListener<R> {
}
