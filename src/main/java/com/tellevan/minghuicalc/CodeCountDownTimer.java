/*
 * Counts the LoginActivity verification-code button down for 60 seconds in one-second ticks,
 * showing the seconds left in grey, then restores the original label and blue colour and
 * re-enables the button.
 */
package com.tellevan.minghuicalc;

import android.graphics.Color;
import android.os.CountDownTimer;

public final class CodeCountDownTimer extends CountDownTimer {
        public final LoginActivity activity;
        public CodeCountDownTimer(LoginActivity activity) {
            super(60000L, 1000L);
            this.activity = activity;
        }

        // 每秒更新一次重新发送的倒计时
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left shows as 59s.
            activity.sendVerifCodeButton.setText("重新发送(" + (millisUntilFinished / 1000L) + "s)");
            activity.sendVerifCodeButton.setTextColor(Color.GRAY);
        }

        // 倒计时结束
        @Override
        public void onFinish() {
            activity.sendVerifCodeButton.setText("发送验证码");
            activity.sendVerifCodeButton.setTextColor(Color.parseColor("#2196F3"));

            activity.sendVerifCodeButton.setEnabled(true);
        }
}
