/*
 * Account screen with two actions: back, which closes the screen with RESULT_OK and an empty
 * Intent, and a button that opens CancelAccountActivity.
 */
package com.tellevan.minghuicalc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class AccountActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account);
    }

    public void onBtnBackClick(View view) {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onBtnCancelAccountClick(View view) {
        // Started without asking for a result; this screen stays underneath.
        Intent intent = new Intent(this, CancelAccountActivity.class);
        startActivity(intent);
    }
}
