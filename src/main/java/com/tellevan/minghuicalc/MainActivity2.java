/*
 * Inflates activity_main2, checks that it contains the mainLayout LinearLayout, and sets the
 * binding's b field, cast to RelativeLayout, as the content view. If mainLayout is missing,
 * creation ends with a NullPointerException that names that resource.
 */
package com.tellevan.minghuicalc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import androidx.viewbinding.ViewBindings;

public class MainActivity2 extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater layoutInflater = this.getLayoutInflater();
        // Inflated with a null parent and no attaching, so the layout's own root is returned and
        // cast to RelativeLayout below.
        View inflate = layoutInflater.inflate(R.layout.activity_main2, null, false);
        int action = R.id.mainLayout;
        LinearLayout mainLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, action);
        if (mainLayout == null) {
            String id = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(action));
            throw new NullPointerException(id);
        }
        else {
            // The binding is built from 13, the root and the found layout; its b field is then
            // cast to RelativeLayout for setContentView.
            androidx.appcompat.widget.c0_2 binding = new androidx.appcompat.widget.c0_2(13, (RelativeLayout) inflate, mainLayout);
            this.setContentView((RelativeLayout)binding.b);
            return;
        }
    }
}
