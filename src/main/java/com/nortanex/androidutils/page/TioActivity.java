/*
 * The fragment helpers use commitNow, so each change is applied before the method returns.
 * addFragment uses the fragment's container id, so setContainerId must be called first.
 */
package com.nortanex.androidutils.page;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.nortanex.httpclient.model.BaseReq;

/** 页面基类：页面销毁时取消以它为 cancel tag 的请求；Fragment 加进其容器（setContainerId）后可显示或隐藏。 */
public class TioActivity extends AppCompatActivity {
    public Activity getActivity() {
        return this;
    }

    public void addFragment(TioFragment fragment) {
        getFragmentManager().beginTransaction().add(fragment.getContainerId(), fragment).commitNow();
    }

    public void showFragment(TioFragment fragment) {
        getFragmentManager().beginTransaction().show(fragment).commitNow();
    }

    public void hideFragment(TioFragment fragment) {
        getFragmentManager().beginTransaction().hide(fragment).commitNow();
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests tagged with this activity before the base teardown.
        BaseReq.cancel(this);
        super.onDestroy();
    }
}
