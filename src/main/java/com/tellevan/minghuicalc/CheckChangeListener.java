/*
 * Empty marker interface; MultiChoiceDialog keeps one and casts it before use.
 */
package com.tellevan.minghuicalc;

public interface CheckChangeListener {
}
