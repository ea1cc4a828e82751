// Stand-in for Glide's request options (RequestOptions)
package com.bumptech.glide.request;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
}
