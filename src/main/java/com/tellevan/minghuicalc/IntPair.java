/*
 * Mutable width and height pair, both starting at zero.
 */
package com.tellevan.minghuicalc;

public final class IntPair {
    public int width = 0;
    public int height = 0;
}
