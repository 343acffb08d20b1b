/*
 * Two static, non-final Method slots shared across the process; because they are non-final, any
 * code may assign them.
 */
package compat;

import java.lang.reflect.Method;

/**
 * The ActivityThread stop methods that j_2 kind 4 invokes while an activity is recreated. Nothing
 * here looks them up, so they stay null.
 */
public final class ActivityRecreator {
    public static Method performStopActivity3ParamsMethod;
    public static Method performStopActivity2ParamsMethod;
}
