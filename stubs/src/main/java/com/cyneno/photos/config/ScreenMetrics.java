// Stand-in for the com.cyneno.photos preview library (not served by any registry): the screen
// size in pixels that the detail screens store and the preview dialog fills.
package com.cyneno.photos.config;

public final class ScreenMetrics {

    public static int width;
    public static int height;

    private ScreenMetrics() {
    }
}
