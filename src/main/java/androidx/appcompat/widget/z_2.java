/*
 * Plain holder of six views and a kind, set once in the constructor. What each slot a to f holds
 * depends on kind, so readers check kind before casting a slot.
 */
package androidx.appcompat.widget;

import android.view.View;

/**
 * View binding of a screen with a toolbar: the views in the order the screen passes them (kind 2
 * BuyActivity: root, btnBack, llToolbar, tvBack, tvTitle, webView; kind 3 GraphViewActivity: root,
 * btnBack, graphViewLayout, llToolbar, tvBack, tvTitle).
 */
public final class z_2 {
    public final View a;
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final int kind;

    /**
     * Arguments fill slots a to f in the order given; since all are View, a swap still compiles.
     */
    public z_2(View a, View b, View c, View d, View e, View f, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.kind = kind;
    }
}
