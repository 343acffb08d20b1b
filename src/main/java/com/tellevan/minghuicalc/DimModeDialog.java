package com.tellevan.minghuicalc;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Popup in the bottom-right corner for choosing a dim mode and three drawing options, all set from
 * the constructor arguments.
 */
public final class DimModeDialog extends Dialog {
    public final RadioGroup dimGroup;
    public final CheckBox sizeBox;
    public final CheckBox labelBox;
    public final CheckBox zoneBox;
    public final View view;

    public DimModeListener listener = null;


    /**
     * dimMode picks the radio button whose tag parses to the same integer. The three flags are the
     * first states of the size, label and zone boxes.
     */
    public DimModeDialog(Context context, int dimMode, boolean drawSizeDimensions, boolean drawRaceItemLabel, boolean drawRelayZoneWithColor) {
        super(context);
        this.view = View.inflate(context, R.layout.dim_mode_dialog, null);
        setContentView(this.view);
        this.dimGroup = this.view.findViewById(R.id.rgDimMode);
        this.sizeBox = this.view.findViewById(R.id.chkShowTrackSizeDim);
        this.labelBox = this.view.findViewById(R.id.chkShowRaceItemLabel);
        this.zoneBox = this.view.findViewById(R.id.chkShowRelayZoneWithColor);
        final Window window = getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // -2 is WRAP_CONTENT, so the window takes the size of its content.
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        window.setAttributes(attributes);
        this.sizeBox.setVisibility(View.VISIBLE);
        this.sizeBox.setChecked(drawSizeDimensions);
        this.labelBox.setChecked(drawRaceItemLabel);
        this.zoneBox.setChecked(drawRelayZoneWithColor);
        int i2 = 0;
        while (true) {
            if (i2 >= this.dimGroup.getChildCount()) {
                break;
            }
            final RadioButton radioButton = (RadioButton) this.dimGroup.getChildAt(i2);
            // Every child of the group must be a RadioButton with a numeric tag, or a cast or
            // NumberFormatException is thrown. If no tag matches dimMode, no button is checked.
            if (Integer.valueOf(radioButton.getTag().toString()) == dimMode) {
                radioButton.setChecked(true);
                break;
            }
            i2++;
        }
        // Listeners are attached only after the starting states are set, so setting those states
        // fires no listener.
        this.sizeBox.setOnCheckedChangeListener(new DrawOptionListener(this, 0));
        this.labelBox.setOnCheckedChangeListener(new DrawOptionListener(this, 1));
        this.zoneBox.setOnCheckedChangeListener(new DrawOptionListener(this, 2));
        this.dimGroup.setOnCheckedChangeListener(new CheckedChangeHandler(this, 4));
    }


    public void setOnDimModeChangedListener(DimModeListener dimModeListener) {
        this.listener = dimModeListener;
    }
}
