/*
 * Shows a screen with a toolbar and a title taken from the launching Intent, and adds a
 * BasketballCourtGraphView inside a LinearLayout of the inflated layout. onCreate inflates the
 * layout itself and checks each required child before it builds the binding. onBtnBackClick ends
 * the activity with RESULT_OK and an empty result Intent.
 */
package com.tellevan.minghuicalc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public class GraphViewActivity extends AppCompatActivity {
    /**
     * Set once in onCreate, only after all five child views are found; its f and c fields are read
     * right after.
     */
    public androidx.appcompat.widget.z_2 binding;

    /**
     * 退出Activity
     */
    public void onBtnBackClick(View v) {
        // Returns RESULT_OK with an Intent that carries no extras, so a caller waiting for a
        // result sees success but gets no data.
        this.setResult(RESULT_OK, new Intent());
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and no attaching, so the layout's own root comes back and is
        // cast to ConstraintLayout below.
        View root = this.getLayoutInflater().inflate(R.layout.activity_graph_view, null, false);
        // id is updated before each lookup, so when the chain stops at a null view the error below
        // names exactly that view; for example, a missing llToolbar leaves id = R.id.llToolbar.
        int id = R.id.btnBack;
        ImageView btnBack = (ImageView) ViewBindings.findChildViewById(root, id);
        if (btnBack != null) {
            id = R.id.graphViewLayout;
            LinearLayout graphViewLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (graphViewLayout != null) {
                id = R.id.llToolbar;
                LinearLayout llToolbar = (LinearLayout) ViewBindings.findChildViewById(root, id);
                if (llToolbar != null) {
                    id = R.id.tvBack;
                    TextView tvBack = (TextView) ViewBindings.findChildViewById(root, id);
                    if (tvBack != null) {
                        id = R.id.tvTitle;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
                        if (tvTitle != null) {
                            ConstraintLayout layout = (ConstraintLayout) root;
                            this.binding = new androidx.appcompat.widget.z_2(layout, btnBack, graphViewLayout, llToolbar, tvBack, tvTitle, 3);
                            this.setContentView(layout);
                            // If the Intent has no "title" extra this is null, which a TextView
                            // shows as empty text.
                            String title = this.getIntent().getStringExtra("title");
                            ((TextView) this.binding.f).setText(title);
                            // The graph view is created in code and appended after any children
                            // already in the LinearLayout read from binding.c.
                            BasketballCourtGraphView graphView = new BasketballCourtGraphView(this);
                            ((LinearLayout) this.binding.c).addView(graphView);
                            return;
                        }
                    }
                }
            }
        }

        // Reached only when one of the five lookups returned null; getResourceName turns the
        // numeric id into its full resource name for the message.
        String missing = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
        throw new NullPointerException(missing);
    }
}
