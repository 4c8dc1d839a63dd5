/*
 * Login screen. On a button press it trims the account and refuses an empty one with a prompt;
 * otherwise it sends the account and password to user/login. A success hands the token to
 * LoginUtil and closes the screen, while a failure shows the server message or a default line in
 * the remind text.
 */
package com.cymebex.shoppingguide.page.personal.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.network.ApiClient;
import com.cymebex.shoppingguide.util.common.LoginUtil;

import java.util.Map;

import rx.functions.Action1;

/**
 * 登录：账号为空时提示且不请求；登录成功保存 token 并关闭页面
 */
public class UserLoginActivity extends Activity {
    private EditText editAccount, editPassword;
    private TextView tvRemind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        editAccount = (EditText) findViewById(R.id.edit_login_account);
        editPassword = (EditText) findViewById(R.id.edit_login_password);
        tvRemind = (TextView) findViewById(R.id.tv_login_remind);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Only the account is trimmed; the password is sent exactly as typed and may be empty.
        String account = editAccount.getText().toString().trim();
        if (account.isEmpty()) {
            tvRemind.setText("请输入账号");
            return;
        }
        ApiClient.request(ApiClient.getApi(ApiClient.HOST).getInfo(ApiClient.params(this, "user/login",
                        "account", account, "password", editPassword.getText().toString())),
                new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> user) {
                        // Stores whatever the map holds under token, which is null if the key is
                        // absent, then closes the screen.
                        LoginUtil.setToken(UserLoginActivity.this, user.get("token"));
                        finish();
                    }
                }, new Action1<String>() {
                    @Override
                    public void call(String msg) {
                        // A null message falls back to a fixed network-failure text.
                        tvRemind.setText(msg != null ? msg : "网络不给力，请稍后重试");
                    }
                });
    }
}
