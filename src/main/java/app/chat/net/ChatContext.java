/*
 * Bundles the references one open conversation hands to input-bar parts. They find their views
 * under rootView, list the more-panel actions and send through MessageSender.
 */
package app.chat.net;

import android.app.Activity;
import android.view.View;

import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction;

import java.util.List;

/**
 * 一个打开的会话交给输入栏等部件的东西：页面、会话布局的根（输入栏的控件在其中）、会话的 chatLinkId 列表（chatLinkIds）、
 * 更多面板的动作、以及发消息的 {@link MessageSender}。由 SessionFragment 创建。
 */
public class ChatContext {
    public final Activity activity;
    public final View rootView;
    public final List<String> chatLinkIds;
    public final List<BaseAction> actions;
    public final MessageSender messageSender;

    /**
     * Stores every argument as given; the lists are not copied.
     */
    public ChatContext(Activity activity, View rootView, List<String> chatLinkIds, List<BaseAction> actions,
                       MessageSender messageSender) {
        this.activity = activity;
        this.rootView = rootView;
        this.chatLinkIds = chatLinkIds;
        this.actions = actions;
        this.messageSender = messageSender;
    }

    /** 会话的发送端。 */
    public interface MessageSender {
        /** 经 IM 发出一条文字消息；IM 连接不可用时返回 false。 */
        boolean sendText(String text);

        /** 消息列表滚到最新一条。 */
        void scrollToBottom();
    }
}
