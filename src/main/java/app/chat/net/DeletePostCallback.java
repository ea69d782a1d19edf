/*
 * Callback for deleting a post. It converts the adapter position into a data index and removes
 * that row on success.
 */
package app.chat.net;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrafen.chat.feature.circle.CircleActivity;

/** 删除动态的回调：成功后移除该行（行位置含列表头，换算成数据下标），失败时提示。 */
public class DeletePostCallback extends RequestCallback<Object> {
    private final CircleActivity activity;
    private final int position;

    public DeletePostCallback(CircleActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(Object data) {
        // Header rows come first in the adapter: position 3 with one header removes data index 2.
        // Positions that fall outside the data are ignored.
        int index = position - activity.adapter.getHeaderLayoutCount();
        if (index >= 0 && index < activity.adapter.getData().size()) activity.adapter.remove(index);
    }

    @Override
    public void onError(String msg) {
        // Falls back to a fixed message when the server gives no text.
        ToastUtils.d(msg == null ? "删除失败" : msg);
    }
}
