/*
 * Reads the default display's pixel width and height once and shares them through a lazily built
 * singleton. The volatile field and the second null check inside the lock let concurrent first
 * callers build only one instance. Later calls ignore their Context, so the sizes are never
 * refreshed after creation.
 */
package com.tellevan.minghuicalc;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenMetrics {
    public static volatile ScreenMetrics instance;
    public int width;
    public int height;


    public ScreenMetrics(Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService("window");
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        this.width = displayMetrics.widthPixels;
        this.height = displayMetrics.heightPixels;
    }


    /**
     * Leaves width and height at 0.
     */
    public ScreenMetrics() {
    }


    // Returns (and caches) the lazily initialized Display-based ScreenMetrics singleton.
    public static ScreenMetrics getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenMetrics.class) {
                if (instance == null) {
                    instance = new ScreenMetrics(context);
                }
            }
        }
        return instance;
    }
}
