/*
 * Has no fields or state; its one static method returns at once, so calls to it can be placed
 * anywhere.
 */
package androidx.appcompat.app;

/**
 * Called once by LoginActivity.onCreate right after setContentView, with no arguments and no
 * result used. Nothing in the code says more about it, so it does nothing.
 */
public final class r_2 {
    public static void n() {
    }
}
