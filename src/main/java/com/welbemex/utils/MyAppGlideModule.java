package com.welbemex.utils;

/**
 * The body is empty, so all behavior comes from the superclass b.c.a.r.a_2.
 */
public final class MyAppGlideModule extends b.c.a.r.a_2 {
}
