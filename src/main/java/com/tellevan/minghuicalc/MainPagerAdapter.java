/*
 * Feeds a ViewPager from the activity's entries list. The page count is the list size, and the
 * object for each page is that list element itself, cast to a View. Pages are attached to and
 * detached from the pager's container as the pager asks for them.
 */
package com.tellevan.minghuicalc;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public final class MainPagerAdapter extends PagerAdapter {
    public final MainActivity activity;

    public MainPagerAdapter(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final int getCount() {
        // The pager expects this count to change only together with a notifyDataSetChanged call on
        // the adapter.
        return this.activity.entries.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Comparing by identity works because instantiateItem returns the page View itself as the
        // key object.
        return view == object;
    }

    // The pages are the views in activity.entries, added to and removed from the pager as it goes.
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View page = (View) this.activity.entries.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
