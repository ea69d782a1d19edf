package app.chat.net;

import org.reactivestreams.Subscription;

/** 订阅关系：可取消。 */
public interface RxSubscription extends Subscription {
}
