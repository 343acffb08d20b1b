/*
 * Holds a single public mutable int that starts at zero and has no behavior of its own.
 */
package com.tellevan.minghuicalc;

public final class Counter {
    public int value = 0;
}
