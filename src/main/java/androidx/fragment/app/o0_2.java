/*
 * Gives every shape one mutable colour field and a setter, both inherited by subclasses.
 */
package androidx.fragment.app;

/**
 * Base of the graphic.model shapes. Holds the ARGB colour the painters draw the shape with.
 */
public abstract class o0_2 {
    /** ARGB colour, opaque black unless set. */
    public int a = 0xFF000000;

    /**
     * The value is not checked; the top byte is alpha, so 0x00FFFFFF is fully transparent.
     */
    public final void a(int color) {
        this.a = color;
    }
}
