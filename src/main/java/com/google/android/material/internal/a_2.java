package com.google.android.material.internal;

/**
 * One of the types ActionHandler implements; the code calls no member of it.
 */
public interface a_2 {
}
