/*
 * Check-change listener that turns one trackGraphView drawing flag on or off, chosen by controlId,
 * for the activity reached through holder.listener, then invalidates the view so it redraws with
 * the new state.
 */
package com.tellevan.minghuicalc;

import android.widget.CompoundButton;

public final class DrawOptionListener implements CompoundButton.OnCheckedChangeListener {

    public final DimModeDialog holder;

    public final int controlId;

    public DrawOptionListener(final DimModeDialog holder, final int controlId) {
        this.controlId = controlId;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Id 0 sets size dimensions, 1 sets race item labels and any other id sets relay-zone
        // coloring. A null listener makes the change do nothing, and a listener that is not a
        // MainActivityBridge throws ClassCastException.
        switch (this.controlId) {
            case 0:
                if (this.holder.listener != null) {
                    final MainActivity activity = ((MainActivityBridge) this.holder.listener).activity;
                    activity.trackGraphView.setDrawSizeDimensions(isChecked);
                    activity.trackGraphView.invalidate();
                }
                break;
            case 1:
                if (this.holder.listener != null) {
                    final MainActivity activity = ((MainActivityBridge) this.holder.listener).activity;
                    activity.trackGraphView.setDrawRaceItemLabel(isChecked);
                    activity.trackGraphView.invalidate();
                }
                break;
            default:
                if (this.holder.listener != null) {
                    final MainActivity activity = ((MainActivityBridge) this.holder.listener).activity;
                    activity.trackGraphView.setDrawRelayZoneWithColor(isChecked);
                    activity.trackGraphView.invalidate();
                }
        }
    }

}
