package com.tellevan.minghuicalc;

import listener.UpgradeCallback;

public final class MainPagerAdapter extends UpgradeCallback {
    public final MainActivity activity;

    public MainPagerAdapter(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final int getCount() {
        return this.activity.entries.size();
    }
}
