/*
 * Checks that the application object is MainApplication and that the package's launch intent
 * resolves to LoginActivity. LoginActivity then starts with its login, registration and
 * verification fields present and the login button visible.
 */
package com.tellevan.minghuicalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

/** The app's start: MainApplication, then the launcher activity that the manifest names. */
@RunWith(RobolectricTestRunner.class)
public class LoginStartTest {
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    @Test
    public void launcherShowsTheLoginScreen() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof MainApplication);
        // The launch intent comes from the package manager's reading of the manifest, so this
        // checks the manifest's launcher entry rather than a hardcoded class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        // The activity is built from that same launch intent, so it starts exactly as a launcher
        // would start it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        for (int id : new int[] {R.id.btnLogin, R.id.btnRegister, R.id.chkAgreePolicy,
                R.id.edtUsername, R.id.edtPassword, R.id.edtPhoneNo, R.id.edtVerifCode}) {
            // Each listed view must exist in the inflated login layout.
            assertNotNull(login.findViewById(id));
        }
        assertEquals(View.VISIBLE, login.findViewById(R.id.btnLogin).getVisibility());
    }
}
