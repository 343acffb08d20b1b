/*
 * A ViewPager whose touch paging can be switched off through the scrollable flag, and whose
 * one-argument setCurrentItem jumps to a page without animation.
 */
package com.tellevan.minghuicalc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

// A ViewPager that allows us to turn on and off swiping
public class MainViewPager extends ViewPager {
    public boolean scrollable = true;

    public MainViewPager(Context context)                     { super(context); }
    public MainViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * When scrollable is false, both handlers return false before reaching super, so the pager
     * neither takes touches from its children nor drags pages.
     */
    @Override public final boolean onInterceptTouchEvent(MotionEvent event) { return scrollable && super.onInterceptTouchEvent(event); }
    @Override public final boolean onTouchEvent         (MotionEvent event) { return scrollable && super.onTouchEvent         (event); }
    /**
     * Only this overload is forced to false; a caller can still animate through
     * setCurrentItem(item, true).
     */
    @Override public       void    setCurrentItem       (int item)          { super.setCurrentItem       (item, false); }
}
