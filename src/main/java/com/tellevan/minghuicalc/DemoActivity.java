/*
 * Sign-in demo screen that only shows its layout. onCreate checks that the two buttons, the two
 * edit fields and the two labels exist, then sets the root ConstraintLayout as the content view
 * without keeping any of the views. If a view is missing, a NullPointerException names the id that
 * was looked up last.
 */
package com.tellevan.minghuicalc;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.ObjectMapper;

import androidx.viewbinding.ViewBindings;

public class DemoActivity extends AppCompatActivity {
	
	public DemoActivity() {
		ObjectMapper mapper = new ObjectMapper();

	}
	
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_demo, null, false);
        // 逐个检查布局中必需的控件, 缺少时抛出异常
        int id = R.id.buttonSignIn;
        if ((Button) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.buttonSignUp;
            if ((Button) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.editTextName;
                if ((EditText) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.editTextPassword;
                    if ((EditText) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.textViewName;
                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.textViewPassword;
                            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                // The root is cast to ConstraintLayout; any other root type would
                                // throw ClassCastException here.
                                ConstraintLayout v = (ConstraintLayout) view;
                                setContentView(v);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six lookups returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
