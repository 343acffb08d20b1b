package com.google.android.material.button;

/**
 * One of the types ActionHandler implements; the code calls no member of it.
 */
public interface b_2 {
}
