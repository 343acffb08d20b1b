/*
 * Abstract base: subclasses implement the lifecycle methods and share the one untyped activity
 * field.
 */
package compat;

import android.app.Application;

/**
 * Lifecycle callbacks that remember the activity being recreated (j_2 kinds 2 and 3).
 */
public abstract class LifecycleCheckCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object currentlyRecreatingActivity;
}
