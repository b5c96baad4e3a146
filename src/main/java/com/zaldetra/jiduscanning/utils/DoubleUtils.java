package com.zaldetra.jiduscanning.utils;

/**
 * Tells a second tap within two seconds of the first.
 */
public class DoubleUtils {
    private static final long INTERVAL = 2000;
    private static long lastTime;

    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean isDouble = now - lastTime < INTERVAL;
        lastTime = isDouble ? 0 : now;
        return isDouble;
    }
}
