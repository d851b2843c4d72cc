/*
 * Signs a user in, or goes straight to HomeActivity when a user name is already stored. One
 * onClick routes taps on the login button, register link and forgot-password link. Login and
 * password-reset requests go to LoginPresenter and ForgotPassPresenter, which report back through
 * the On… callbacks here. The login and reset start callbacks hide the form behind the progress
 * view, and their success, error and failure callbacks bring it back. A successful login stores
 * the credentials, token and phone in SharedPreferenceHelper before leaving.
 */
package com.galtaren.jjmfhtc.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.interfaces.ForgotPasswordInterface;
import com.galtaren.jjmfhtc.interfaces.LoginInterface;
import com.galtaren.jjmfhtc.model.forgotpassword.ForgotPasswordResponse;
import com.galtaren.jjmfhtc.model.login.FCMTokenResponse;
import com.galtaren.jjmfhtc.model.login.UserLoginResponse;
import com.galtaren.jjmfhtc.presenter.ForgotPassPresenter;
import com.galtaren.jjmfhtc.presenter.LoginPresenter;
import com.galtaren.jjmfhtc.utils.SharedPreferenceHelper;
import com.galtaren.jjmfhtc.utils.utils;
import com.galtaren.jjmfhtc.view.activity.home.HomeActivity;

import java.util.HashMap;
import java.util.Map;

public class Login extends AppCompatActivity implements LoginInterface, ForgotPasswordInterface, View.OnClickListener {

    private LinearLayout ll_main;
    private Button btn_login;
    private View mLoading;
    private EditText et_username, et_password;
    private TextView tv_register, tv_forgotPassword;
    /**
     * Both presenters are created in initView, so they stay null when onCreate leaves early for an
     * existing session.
     */
    LoginPresenter loginPresenter = null;
    ForgotPassPresenter forgotPassPresenter = null;
    SharedPreferenceHelper sharedPreferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferenceHelper = SharedPreferenceHelper.getInstance();
        // A stored user name counts as a live session: HomeActivity starts and this activity
        // finishes. The return skips setContentView and initView, so no view field is set in that
        // case.
        if (sharedPreferenceHelper.getUserName() != null) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {
        mLoading = findViewById(R.id.progress_bar);
        ll_main = findViewById(R.id.ll_main);
        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        tv_register = findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
        tv_forgotPassword = findViewById(R.id.tv_forgotPassword);
        tv_forgotPassword.setOnClickListener(this);
        loginPresenter = new LoginPresenter(this);
        forgotPassPresenter = new ForgotPassPresenter(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btn_login) {
            // TextUtils.isEmpty only checks for zero length, so a name made of spaces passes this
            // check.
            if (TextUtils.isEmpty(et_username.getText()) || TextUtils.isEmpty(et_password.getText())) {
                utils.showToast(this, "Please enter user name and password");
                return;
            }
            Map<String, String> map = new HashMap<>();
            // Values are sent exactly as typed, without trimming.
            map.put("username", et_username.getText().toString());
            map.put("password", et_password.getText().toString());
            loginPresenter.login(map);
        } else if (view == tv_register) {
            startActivity(new Intent(this, Registration.class));
        } else if (view == tv_forgotPassword) {
            // The field is built in code rather than inflated, and the Submit lambda reads its
            // text when Submit is pressed. Cancel has a null listener, so it only closes the
            // dialog.
            EditText et_email = new EditText(this);
            et_email.setHint("E-mail");
            new AlertDialog.Builder(this).setTitle("Forgot password?").setView(et_email)
                    .setPositiveButton("Submit", (dialog, id) -> forgotPassPresenter.forgotPass(et_email.getText().toString()))
                    .setNegativeButton("Cancel", null).show();
        }
    }

    private void showLoading() {
        // The mLoading check is the only guard, and ll_main is toggled opposite to it, so the form
        // and the spinner are shown in turn.
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
            ll_main.setVisibility(View.GONE);
        }
    }

    private void hideLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
            ll_main.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnLoginFetchStart() {
        showLoading();
    }

    @Override
    public void OnLoginSuccess(UserLoginResponse response) {
        // Name and password are read from the fields when the reply arrives, not when the request
        // was sent, so any edit made meanwhile is what gets stored.
        sharedPreferenceHelper.saveUserName(et_username.getText().toString());
        sharedPreferenceHelper.savePassword(et_password.getText().toString());
        sharedPreferenceHelper.saveUserToken(response.getResponse().getToken());
        sharedPreferenceHelper.savePhone(response.getResponse().getPhone());
        hideLoading();
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing removes Login from the task, so Back from HomeActivity does not come back
        // here.
        finish();
    }

    @Override
    public void OnLoginError(String errmsg) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to showToast.
        utils.showToast(this, "" + errmsg);
        hideLoading();
    }

    @Override
    public void OnLoginFailure(Throwable t) {
        utils.showToast(this, "" + t.getMessage());
        hideLoading();
    }

    /**
     * The four FCM token callbacks are required by LoginInterface; this screen leaves them empty.
     */
    @Override
    public void OnFCMTokenSaveStart() {
    }

    @Override
    public void OnFCMTokenSaveSuccess(FCMTokenResponse response) {
    }

    @Override
    public void OnFCMTokenSaveError(String errMsg) {
    }

    @Override
    public void OnFCMTokenSaveFailure(Throwable t) {
    }

    @Override
    public void OnForgotPasswordFetchStart() {
        // Password reset reuses the login spinner, so the form stays hidden until one of the reset
        // result callbacks runs.
        showLoading();
    }

    @Override
    public void OnForgotPasswordSuccess(ForgotPasswordResponse response) {
        utils.showToast(this, "" + response.getMessage());
        hideLoading();
    }

    @Override
    public void OnForgotPasswordError(String errmsg) {
        utils.showToast(this, "" + errmsg);
        hideLoading();
    }

    @Override
    public void OnForgotPasswordFailure(Throwable t) {
        utils.showToast(this, "" + t.getMessage());
        hideLoading();
    }
}
