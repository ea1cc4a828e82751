// Stand-in for Glide's request tracker (RequestTracker); only its type is named
package com.bumptech.glide.manager;

public class RequestTracker {
}
