/*
 * Consists only of nested holders: a group owns its message list and its listener list, and
 * refresh is the single delivery path.
 */
package app.chat.net;

import com.xiaomi.push.hq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** 推送消息的分发：消息按组收集，组刷新时通知该组的监听者。 */
public class PushHelper {
    public static class Dispatcher {
        public static class MessageGroup {
            public final List<hq> messages = new ArrayList<>();
            public final List<Consumer<List<hq>>> listeners = new ArrayList<>();

            /** 把组里当前的全部消息交给它的每个监听者。 */
            public static void refresh(MessageGroup group) {
                // A read-only copy: listeners cannot change the group, messages added later do not
                // alter the list already handed out, and all listeners share this one copy.
                List<hq> snapshot = Collections.unmodifiableList(new ArrayList<>(group.messages));
                for (Consumer<List<hq>> listener : group.listeners) listener.accept(snapshot);
            }
        }
    }
}
