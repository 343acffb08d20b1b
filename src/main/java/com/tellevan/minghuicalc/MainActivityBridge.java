/*
 * Holds a MainActivity reference behind the DimModeListener and ResultHandler types, and declares
 * no methods of its own.
 */
package com.tellevan.minghuicalc;

public final class MainActivityBridge implements DimModeListener, ResultHandler {
    public final MainActivity activity;

    public MainActivityBridge(MainActivity activity) {
        this.activity = activity;
    }
}
