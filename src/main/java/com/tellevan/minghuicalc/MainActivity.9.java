package com.tellevan.minghuicalc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import api.UpgradeApi;
import app.ApiClient;
import listener.ActivityListener;
import purchase.BuyCardListener;

public class MainActivity extends AppCompatActivity implements ActivityListener {

    public double curveParamA;
    public double bendAngle;
    public double curveOffset;
    public MainViewPager viewPager;
    public TableRow tableRow;
    public TextView advancedToggleText;
    public RadioButton checkedRadio;
    public EditText circumferenceInput;
    public EditText angleInput;
    public EditText middleRadiusInput;
    public EditText sideRadiusInput;
    public EditText rectWidthInput;
    public double ex;
    public RadioButton radioSignNegative;
    public RadioButton altModeRadio;
    public double ey;
    public RadioButton fiveMeterRadio;
    public double bestCost;
    public RadioButton noBufferRadio;
    public double trackRadius;
    public int pendingTimesCardBuyId;
    public HashMap requestParams;
    // 购买后自动计算所用的计算编号
    public int pendingCalcId;

    /**
     * VipCardClass 1 or 3 runs directly, 2 is the per-use card path, and any other value offers a
     * purchase; a missing required key throws JSONException before any UI is shown.
     */
    public final void handleCalcInfo(String jsonString, boolean isAutoCalc) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);

        // 提取基本字段
        int calcId = jsonObject.getInt("CalcId");
        int vipCardClass = jsonObject.getInt("VipCardClass");
        boolean isFirstCalcWithTimes = jsonObject.getBoolean("IsFirstCalcWithTimes");
        String useTipDesc = jsonObject.getString("UseTipDesc");
        int timesCardBuyId = 0;
        // TimesCardBuyId is read only for class 2, so other replies may omit it; elsewhere it
        // stays 0, and that 0 is what pendingTimesCardBuyId receives in the purchase branch.
        if (vipCardClass == 2) {
            timesCardBuyId = jsonObject.getInt("TimesCardBuyId");
        }

        // 提取 CanCalcItems 数组并转换为 HashSet
        JSONArray canCalcItemsArray = jsonObject.getJSONArray("CanCalcItems");
        // 提取 FreeCalcItems 数组并转换为 HashSet
        JSONArray freeCalcItemsArray = jsonObject.getJSONArray("FreeCalcItems");
        // Sets drop duplicate item ids; an empty array yields an empty set, and a non-numeric
        // entry throws.
        Set<Integer> canCalcItemsSet = new HashSet<>();
        for (int i = 0; i < canCalcItemsArray.length(); i++) {
            canCalcItemsSet.add(canCalcItemsArray.getInt(i));
        }

        Set<Integer> freeCalcItemsSet = new HashSet<>();
        for (int i = 0; i < freeCalcItemsArray.length(); i++) {
            freeCalcItemsSet.add(freeCalcItemsArray.getInt(i));
        }

        // Stays empty when VipAfterCalcPromptInfo is absent.
        String extraInfo = "";
        // 计算后的VIP提示信息（可选）
        if (jsonObject.has("VipAfterCalcPromptInfo")) {
            extraInfo = jsonObject.getString("VipAfterCalcPromptInfo");
        }

        // 按VIP卡类型处理计算权限
        if (vipCardClass == 1 || vipCardClass == 3) {
            runCalculation(calcId, canCalcItemsSet, extraInfo);
        } else if (vipCardClass == 2) {
            // 首次使用按次计算卡计算时
            if (isFirstCalcWithTimes) {
                // Only auto calculations ask before spending a card; otherwise the card id goes
                // straight to fetchRaceData.
                if (isAutoCalc) {
                    // 弹出询问窗口：是否使用按次计算卡来计算
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                    dialogBuilder.setTitle("");
                    String dialogMessage = "本次计算将需要使用一张按次计算卡才能计算所有项目数据，是否使用按次计算卡来计算？\n";
                    dialogMessage += (useTipDesc != null && !useTipDesc.isEmpty())
                            ? "\n" + useTipDesc + "\n计算参数："
                            : "\n计算参数：";
                    dialogMessage += "\n      " + (checkedRadio.isChecked() ? "双曲率跑道" : "半圆式跑道");

                    if (checkedRadio.isChecked()) {
                        dialogMessage += "\n      周长：" + getTextOrHint(circumferenceInput) + "米";
                        dialogMessage += "\n      中间半径：" + getTextOrHint(middleRadiusInput) + "米";
                        dialogMessage += "\n      两侧半径：" + getTextOrHint(sideRadiusInput) + "米";
                        dialogMessage += "\n      矩形宽度：" + getTextOrHint(rectWidthInput) + "米";
                        dialogMessage += "\n      直段长度：" + getTextOrHint(angleInput) + "米";
                    } else {
                        dialogMessage += "\n      周长：" + getTextOrHint(circumferenceInput) + "米";
                        dialogMessage += "\n      半径：" + getTextOrHint(middleRadiusInput) + "米";
                        dialogMessage += "\n      直段长度：" + getTextOrHint(angleInput) + "米";
                    }
                    dialogBuilder.setMessage(dialogMessage);
                    // 记录本次要使用的按次计算卡
                    pendingTimesCardBuyId = timesCardBuyId;

                    // 按钮
                    dialogBuilder.setPositiveButton("使用按次计算卡", new SaveConfirmListener(this, calcId, canCalcItemsSet, extraInfo));
                    // The last argument is 0 here and 1 in the purchase dialog, so the decline
                    // handler can tell which prompt it came from; both pass only the free items.
                    dialogBuilder.setNegativeButton("不使用", new SelectionClickListener(this, calcId, freeCalcItemsSet, 0));

                    // 设置圆角背景
                    GradientDrawable background = new GradientDrawable();
                    background.setShape(GradientDrawable.RECTANGLE);
                    background.setCornerRadius(30);
                    background.setColor(Color.WHITE);

                    AlertDialog dialog = dialogBuilder.create();
                    dialog.getWindow().setBackgroundDrawable(background);
                    // Not cancelable, so the dialog closes only through one of its two buttons.
                    dialog.setCancelable(false);
                    dialog.show();

                    // 设置弹窗宽度
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    // 80% of the screen width, e.g. 1080 px gives 864 px.
                    params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
                    dialog.getWindow().setAttributes(params);

                    // 设置按钮样式
                    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    positiveButton.setTextColor(Color.parseColor("#2196F3"));
                    // The cast assumes the button bar is a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    // The same weight on both buttons makes them split the bar evenly.
                    layoutParams.weight = 10;
                    positiveButton.setLayoutParams(layoutParams);

                    Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    negativeButton.setTextColor(Color.parseColor("#2196F3"));
                    layoutParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    layoutParams.weight = 10;
                    negativeButton.setLayoutParams(layoutParams);
                } else {
                    // 2 when checkedRadio is checked, otherwise 1.
                    int calcType = checkedRadio.isChecked() ? 2 : 1;
                    fetchRaceData(calcId, canCalcItemsSet, timesCardBuyId, calcType, bestCost, trackRadius, curveParamA, bendAngle, curveOffset, extraInfo);
                }
            } else {
                runCalculation(calcId, canCalcItemsSet, extraInfo);
            }
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("");
            String dialogMessage = "您没有本次数据的权限，\n需要购买VIP卡后才能计算，\n现在购买吗？\n";
            if (checkedRadio.isChecked()) {
                dialogMessage = "您没有本次数据的权限，\n需要购买双曲率跑道计算卡后才能计算，\n现在购买吗？\n";
            }
            dialogBuilder.setMessage(dialogMessage);
            // Both ids are stored before the dialog appears, because the buy button and
            // onActivityResult read them later.
            pendingTimesCardBuyId = timesCardBuyId;
            pendingCalcId = calcId;
            dialogBuilder.setPositiveButton("现在购买", new BuyCardListener(this, 1));
            dialogBuilder.setNegativeButton("以后再说", new SelectionClickListener(this, calcId, freeCalcItemsSet, 1));

            // 设置圆角背景
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setCornerRadius(30);
            background.setColor(Color.WHITE);

            AlertDialog dialog = dialogBuilder.create();
            dialog.getWindow().setBackgroundDrawable(background);
            dialog.setCancelable(false);
            dialog.show();

            // 设置弹窗宽度
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Same 80% width rule as the per-use card dialog.
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
            dialog.getWindow().setAttributes(params);

            // 设置按钮样式
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            positiveButton.setTextColor(Color.parseColor("#2196F3"));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.weight = 10;
            positiveButton.setLayoutParams(layoutParams);

            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            negativeButton.setTextColor(Color.parseColor("#2196F3"));
            layoutParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.weight = 10;
            negativeButton.setLayoutParams(layoutParams);
        }

    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 with RESULT_OK and autoCalcWhenActive set starts the calculation
        // again.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            boolean result = data.getBooleanExtra("autoCalcWhenActive", false);
            if (result) {
                // 购买成功后自动发起本次计算
                requestParams.put("calcId", String.valueOf(pendingCalcId));
                ApiClient.getApi().calculate(requestParams).subscribe(new AutoCalcResultHandler(this), new AutoCalcErrorHandler(this, 0));
                requestParams.remove("calcId");
            }
        }
    }

    public void onBtnBasketballCourtClick(View v) {
        // 创建跳转目标
        Intent gvIntent = new Intent(this, GraphViewActivity.class);
        gvIntent.putExtra("title", "篮球场划线图");

        // 启动另一个活动
        startActivity(gvIntent);
    }

    public void onBtnDetectUpgradeClick(View v) {
        // A new client is built on each click; the scalars converter hands the metadata response
        // back as a plain string.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://update.example:9010") // 设置基础URL
                .client(new OkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create()) // 使用 ScalarsConverterFactory 处理纯字符串响应
                .build();

        // 获取 API 接口
        UpgradeApi upgradeApi = retrofit.create(UpgradeApi.class);


        // 发起请求
        upgradeApi.fetchMetadata("https://update.example:9010/server/upgrade/output-metadata.json").enqueue(new UpdateCheckCallback(this, v, 1));
    }

    public void onBtnDoubleBendMeasureClick(View v) {
        startActivity(new Intent(this, DoubleBendMeasureActivity.class));
    }

    public void onBtnSettingsClick(View v) {
        startActivity(new Intent(this, SettingsActivity.class));
    }
}
