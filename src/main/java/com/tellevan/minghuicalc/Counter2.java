/*
 * Mutable int holder that starts at zero and is changed in place.
 */
package com.tellevan.minghuicalc;

public final class Counter2 {
    public int value = 0;
}
