/*
 * The context holders are set first because code such as UserSession reads ContextHolder.context.
 * Endpoints are configured next, then NetManager is initialised, and the client connects last,
 * once host and port are set.
 */
package com.dw1755.chat;

import android.app.Application;
import android.net.Uri;

import com.nortanex.httpclient.model.BaseReq;

import app.chat.net.AppContext;
import app.chat.net.CallManager;
import app.chat.net.ChatClient;
import app.chat.net.ContextHolder;
import app.chat.net.NetManager;

/**
 * 应用启动：登记应用 Context，按设置 chat.server 指定服务端地址、chat.im.port 指定 IM 端口（同一主机），
 * 打开本地库并连上 IM。
 */
public class ChatApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.context = this;
        ContextHolder.context = this;
        BaseReq.baseUrl = System.getProperty("chat.server", "http://127.0.0.1:8080");
        ChatClient.host = Uri.parse(BaseReq.baseUrl).getHost();
        ChatClient.port = Integer.getInteger("chat.im.port", 9090);
        NetManager.init(this);
        CallManager.getInstance().getClient().connect();
    }
}
