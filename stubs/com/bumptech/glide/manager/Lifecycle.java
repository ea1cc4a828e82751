// Stand-in for Glide's lifecycle (Lifecycle); only its type is named
package com.bumptech.glide.manager;

public class Lifecycle {
}
