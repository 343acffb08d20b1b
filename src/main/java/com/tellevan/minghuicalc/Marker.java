/*
 * An interface with no methods, so it can only serve as a type.
 */
package com.tellevan.minghuicalc;

public interface Marker {
}
