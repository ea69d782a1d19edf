package com.dw1755.chat;

import android.app.Application;

import com.nortanex.httpclient.model.BaseReq;

import app.chat.net.AppContext;
import app.chat.net.ContextHolder;

/** 应用启动：登记应用 Context，按设置 chat.server 指定服务端地址。 */
public class ChatApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.context = this;
        ContextHolder.context = this;
        BaseReq.baseUrl = System.getProperty("chat.server", "http://127.0.0.1:8080");
    }
}
