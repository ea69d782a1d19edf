/*
 * Lets the user pick one of three circle view scopes and shows a check mark beside the current
 * one. On open it shows the default scope 1, then switches to the server's value if a valid one (1
 * to 3) comes back. Tapping a row posts the new scope. The shared scope field and the check marks
 * change only when that request succeeds, so a failed request leaves the old selection shown.
 */
package com.lanrafen.chat.feature.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.dw1755.chat.R;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.WtTitleBar;
import com.nortanex.httpclient.model.request.CircleProfileReq;
import com.nortanex.httpclient.model.request.CircleUpdatePrivacyReq;
import com.nortanex.httpclient.model.response.CircleProfileResp;

import app.chat.net.HttpCallback;

public class CirclePrivacyActivity extends TioActivity {
    /**
     * Current scope, from 1 to 3. It stays 1 until the profile load or a successful update changes
     * it.
     */
    public int scope = 1;
    public TextView allCheck;
    public TextView halfCheck;
    public TextView threeCheck;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CirclePrivacyActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_privacy);
        WtTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("朋友圈权限");

        allCheck = findViewById(R.id.iv_check_all);
        halfCheck = findViewById(R.id.iv_check_half);
        threeCheck = findViewById(R.id.iv_check_three);

        findViewById(R.id.rl_scope_all).setOnClickListener(v -> selectScope(1));
        findViewById(R.id.rl_scope_half).setOnClickListener(v -> selectScope(2));
        findViewById(R.id.rl_scope_three).setOnClickListener(v -> selectScope(3));

        // Runs before loadProfile so that the default check mark is visible while the request is
        // pending.
        showSelectedScope();
        loadProfile();
    }

    public final void loadProfile() {
        // The viewScope in the response is applied only if it is within 1..3, so a null body, 0 or
        // an out-of-range value keeps the current choice. Errors are ignored.
        new CircleProfileReq(null).setCancelTag(this).get(new HttpCallback<CircleProfileResp>() {
            @Override
            public void onSuccess(CircleProfileResp data) {
                if (data != null && data.viewScope >= 1 && data.viewScope <= 3) {
                    scope = data.viewScope;
                    showSelectedScope();
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    public final void showSelectedScope() {
        allCheck.setVisibility(scope == 1 ? View.VISIBLE : View.GONE);
        halfCheck.setVisibility(scope == 2 ? View.VISIBLE : View.GONE);
        threeCheck.setVisibility(scope == 3 ? View.VISIBLE : View.GONE);
    }

    public final void selectScope(final int selected) {
        // Tapping the row that is already selected sends nothing.
        if (selected == scope) return;
        new CircleUpdatePrivacyReq(selected).setCancelTag(this).post(new HttpCallback<CircleProfileResp>() {
            @Override
            public void onSuccess(CircleProfileResp data) {
                // Uses the server's returned scope when it is positive, otherwise the requested
                // one. For example, a null body with selected 2 sets scope to 2.
                scope = data != null && data.viewScope > 0 ? data.viewScope : selected;
                showSelectedScope();
                ToastUtils.d("已更新");
            }

            @Override
            public void onError(String msg) {
                ToastUtils.d(msg);
            }
        });
    }
}
