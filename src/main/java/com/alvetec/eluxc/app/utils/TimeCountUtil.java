/*
 * Counts down on a button. Each tick disables it and shows the remaining whole seconds, and
 * onFinish restores the text it had when this was constructed and re-enables it. CountDownTimer's
 * start() begins the count.
 */
package com.alvetec.eluxc.app.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原来的文字
 */
public class TimeCountUtil extends CountDownTimer {

    private Button mButton;
    private CharSequence mText;

    public TimeCountUtil(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
        this.mText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Adding 999 rounds up, so 4,001 ms shows 5 and 1 ms shows 1, never 0.
        mButton.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mButton.setText(mText);
        mButton.setEnabled(true);
    }
}
