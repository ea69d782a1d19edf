package com.nortanex.androidutils.page;

import androidx.appcompat.app.AppCompatActivity;

import com.nortanex.httpclient.model.BaseReq;

/** 页面基类：页面销毁时取消以它为 cancel tag 的请求。 */
public class TioActivity extends AppCompatActivity {
    @Override
    protected void onDestroy() {
        BaseReq.cancel(this);
        super.onDestroy();
    }
}
