/*
 * Immutable holder of the about screen's views, filled once through the constructor so the
 * activity reads them as fields instead of looking them up again.
 */
package app;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of activity_about that AboutActivity and its update check work with.
 */
public final class AboutBinding {
    public final ConstraintLayout root;
    public final ImageView imageView;
    public final ImageView ivArrowOfDetectUpgrade;
    public final LinearLayout llToolbar;
    public final TextView tvBack;
    public final TextView tvFoundNewVersion;
    public final TextView tvICPFilingNo;
    public final TextView tvTitle;
    public final TextView tvVersion;

    /**
     * The nine arguments are assigned in field order. Several share the type ImageView or
     * TextView, so passing two of them in swapped order still compiles and binds the wrong view.
     */
    public AboutBinding(ConstraintLayout root, ImageView imageView, ImageView ivArrowOfDetectUpgrade,
            LinearLayout llToolbar, TextView tvBack, TextView tvFoundNewVersion, TextView tvICPFilingNo,
            TextView tvTitle, TextView tvVersion) {
        this.root = root;
        this.imageView = imageView;
        this.ivArrowOfDetectUpgrade = ivArrowOfDetectUpgrade;
        this.llToolbar = llToolbar;
        this.tvBack = tvBack;
        this.tvFoundNewVersion = tvFoundNewVersion;
        this.tvICPFilingNo = tvICPFilingNo;
        this.tvTitle = tvTitle;
        this.tvVersion = tvVersion;
    }
}
