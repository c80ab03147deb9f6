/*
 * Shows the phone number and code inputs and sends the two button clicks to a LoginPresenter. The
 * presenter reads the trimmed input back through the ILoginView methods and is given the code
 * button so it can change it. The screen closes when the user presses back or when the presenter
 * calls activityBack.
 */
package com.alvetec.eluxc.app.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.fragmentInterface.ILoginView;
import com.alvetec.eluxc.app.ui.presenter.LoginPresenter;
import com.alvetec.eluxc.app.ui.presenter.LoginPresenterIml;
import com.alvetec.eluxc.app.ui.widget.status.StatusBarCompat;

/**
 * 登录：手机号 + 短信验证码。
 * The presenter checks the input, fetches the code, logs in, stores the user and then calls
 * activityBack, which closes this screen so the page below reloads its user state.
 */
public class ILoginActivity extends AppCompatActivity implements ILoginView, View.OnClickListener {

    private EditText phoneEt;
    private EditText seCodeEt;
    private Button seCodeBtn;

    private LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarCompat.compat(this);

        phoneEt = (EditText) findViewById(R.id.login_phone_et);
        seCodeEt = (EditText) findViewById(R.id.login_secode_et);
        seCodeBtn = (Button) findViewById(R.id.login_secode_btn);

        findViewById(R.id.login_back).setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);
        // The same click listener handles all three buttons and tells them apart by view id.
        seCodeBtn.setOnClickListener(this);

        // Views are bound before the presenter is created, so any ILoginView call it makes finds
        // them set.
        loginPresenter = new LoginPresenterIml(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the screen without logging in or storing anything.
            case R.id.login_back:
                finish();
                break;
            case R.id.login_secode_btn:// 获取验证码
                loginPresenter.getSecutiryCode();
                break;
            case R.id.login_btn:// 登录
                loginPresenter.startLogin();
                break;
        }
    }

    @Override
    public String getPhoneNum() {
        // Leading and trailing spaces are removed, e.g. " 1234 " becomes "1234"; an empty field
        // gives "".
        return phoneEt.getText().toString().trim();
    }

    @Override
    public String getSecurityCode() {
        return seCodeEt.getText().toString().trim();
    }

    @Override
    public void activityBack() {
        finish();
    }

    @Override
    public Button getSeCodeBtn() {
        // Hands out the button itself, so the presenter can change its text or state directly.
        return seCodeBtn;
    }
}
