/*
 * Marker interface with no methods; CheckedChangeHandler casts each instance to
 * MainActivityBridge.
 */
package com.tellevan.minghuicalc;

public interface DimModeListener {
}
