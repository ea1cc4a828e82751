/*
 * Picks a random int between min and max, both ends included.
 */
package com.welbemex.utils;

import java.util.Random;

public class RandomUtil {
    
    public static int randomInt(int min, int max) {

        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    } 
}
