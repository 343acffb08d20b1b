/*
 * Empty interface with no methods; nothing here needs implementing.
 */
package com.tellevan.minghuicalc;

public interface LoginCallback {
}
