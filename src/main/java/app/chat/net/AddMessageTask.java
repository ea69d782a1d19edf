/*
 * Runnable that appends one hq message to a MessageGroup's messages list, then calls
 * MessageGroup.refresh on that group, on whichever thread runs it.
 */
package app.chat.net;

import com.xiaomi.push.hq;

/**
 * 添加消息任务
 */
public class AddMessageTask implements Runnable {
    public final PushHelper.Dispatcher.MessageGroup target;
    public final hq message;

    public AddMessageTask(PushHelper.Dispatcher.MessageGroup target, hq message) {
        this.target = target;
        this.message = message;
    }

    @Override
    public void run() {
        target.messages.add(message);
        PushHelper.Dispatcher.MessageGroup.refresh(target);
    }
}
