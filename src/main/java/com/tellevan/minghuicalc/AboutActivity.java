/*
 * Shows the about screen. onCreate inflates the layout, checks that each required view exists,
 * wraps the views in an AboutBinding and writes the installed version name into tvVersion. It then
 * starts an update check at once by calling the same handler the upgrade button uses. That handler
 * fetches a metadata document as a plain string and hands the reply to UpdateCheckCallback.
 * Permission results are passed on to the updateChecker field, which this class never assigns, so
 * it must be set before such a result arrives. The other buttons close the screen or open
 * WebPageActivity on a policy page.
 */
package com.tellevan.minghuicalc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import api.UpgradeApi;
import app.AboutBinding;
import okhttp3.OkHttpClient;
import androidx.viewbinding.ViewBindings;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AboutActivity extends AppCompatActivity {

    /**
     * Built once in onCreate from the checked views; later code, such as the version text, reads
     * the views through it.
     */
    public AboutBinding binding;
    public UpdateChecker updateChecker;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent so the root ConstraintLayout can be checked before it becomes
        // the content view.
        View view = getLayoutInflater().inflate(R.layout.activity_about, null, false);
        // 逐个检查布局中必需的控件, 缺少时抛出异常
        int id = R.id.btnBack;
        // btnBack is only checked for presence; it is not passed to AboutBinding like the other
        // views.
        if (ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.ivArrowOfDetectUpgrade;
                ImageView ivArrowOfDetectUpgrade = (ImageView) ViewBindings.findChildViewById(view, id);
                if (ivArrowOfDetectUpgrade != null) {
                    id = R.id.llToolbar;
                    LinearLayout llToolbar = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (llToolbar != null) {
                        id = R.id.tvBack;
                        TextView tvBack = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvBack != null) {
                            id = R.id.tvFoundNewVersion;
                            TextView tvFoundNewVersion = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvFoundNewVersion != null) {
                                id = R.id.tvICPFilingNo;
                                TextView tvICPFilingNo = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvICPFilingNo != null) {
                                    id = R.id.tvTitle;
                                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvTitle != null) {
                                        id = R.id.tvVersion;
                                        TextView tvVersion = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tvVersion != null) {
                                            ConstraintLayout v = (ConstraintLayout) view;
                                            binding = new AboutBinding(v, imageView, ivArrowOfDetectUpgrade,
                                                    llToolbar, tvBack, tvFoundNewVersion, tvICPFilingNo, tvTitle,
                                                    tvVersion);
                                            setContentView(v);

                                            try {
                                                String versionName = getPackageManager()
                                                        .getPackageInfo(getPackageName(), 0).versionName;
                                                // The label reads "版本号 " (version number) followed
                                                // by the version name, for example "版本号 1.2".
                                                binding.tvVersion.setText("版本号 " + versionName);
                                            } catch (PackageManager.NameNotFoundException e) {
                                                e.printStackTrace();
                                            }

                                            // Passing null as the view runs the check without a
                                            // clicked view, and UpdateCheckCallback receives that
                                            // null.
                                            onBtnDetectUpgradeClick(null);
                                            // Returning here skips the missing-view exception
                                            // below, which is reached only when a lookup returned
                                            // null.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Ends the screen with RESULT_OK and an empty Intent, so the caller gets no extras back.
     */
    public void onBtnBackClick(View view) {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onBtnUserAgreementClick(View view) {
        // The page address and its heading travel to WebPageActivity as the "url" and "title"
        // extras.
        Intent intent = new Intent(this, WebPageActivity.class);
        intent.putExtra("url", "https://www.vendor.example/policy/user_agreement.html");
        intent.putExtra("title", "用户协议");
        startActivity(intent);
    }

    public void onBtnPrivacyPolicyClick(View view) {
        Intent intent = new Intent(this, WebPageActivity.class);
        intent.putExtra("url", "https://www.vendor.example/policy/privacy_policy.html");
        intent.putExtra("title", "隐私政策");
        startActivity(intent);
    }

    public void onBtnDetectUpgradeClick(View view) {
        // The scalars converter delivers the response body as a raw String rather than a parsed
        // object; a new client and Retrofit instance are built on every call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.vendor.example:9010")
                .client(new OkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        UpgradeApi upgradeApi = retrofit.create(UpgradeApi.class);
        String url = "https://www.vendor.example:9010/mhserver/upgrade/output-metadata.json";
        // getMetadata receives the full metadata address as its argument.
        Call<String> call = upgradeApi.getMetadata(url);
        // enqueue returns at once; UpdateCheckCallback runs when the request completes or fails,
        // and gets this activity, the clicked view and the value 0.
        call.enqueue(new UpdateCheckCallback(this, view, 0));
    }

    public void onICPFilingNoClick(View view) {
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Throws NullPointerException if updateChecker is still null when a result arrives.
        updateChecker.onPermissionResult(requestCode, grantResults);
    }
}
