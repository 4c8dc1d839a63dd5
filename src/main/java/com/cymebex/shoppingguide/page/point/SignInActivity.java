/*
 * Daily sign-in screen. On create it asks sign/state, and the button sends sign/do. Both routes go
 * through request, which writes the signed flag and the points from the response to the screen.
 * Only a sign/do success also shows the success line, and either failure shows the server message
 * or a default text.
 */
package com.cymebex.shoppingguide.page.point;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.network.ApiClient;

import java.util.Map;

import rx.functions.Action1;

/**
 * 每日签到：显示今日是否已签到与积分，签到后刷新
 */
public class SignInActivity extends Activity {
    private TextView tvState, tvPoints, tvRemind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        tvState = (TextView) findViewById(R.id.tv_sign_in_state);
        tvPoints = (TextView) findViewById(R.id.tv_sign_in_points);
        tvRemind = (TextView) findViewById(R.id.tv_sign_in_remind);
        findViewById(R.id.btn_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request("sign/do");
            }
        });
        request("sign/state");
    }

    /**
     * The route decides only the extra success text; both routes are read for the signed and
     * points keys.
     */
    private void request(final String route) {
        ApiClient.request(ApiClient.getApi(ApiClient.HOST).getInfo(ApiClient.params(this, route)),
                new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> state) {
                        // Counts as signed only when the value is exactly "true".
                        tvState.setText("true".equals(state.get("signed")) ? "今日已签到" : "今日未签到");
                        // A missing points key shows as the text null after the prefix.
                        tvPoints.setText("积分：" + state.get("points"));
                        if (route.equals("sign/do")) {
                            tvRemind.setText("签到成功");
                        }
                    }
                }, new Action1<String>() {
                    @Override
                    public void call(String msg) {
                        tvRemind.setText(msg != null ? msg : "网络不给力，请稍后重试");
                    }
                });
    }
}
