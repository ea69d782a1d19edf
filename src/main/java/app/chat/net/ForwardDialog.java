/*
 * Inflates the forward dialog layout and exposes its views as public fields. The lookups must
 * follow setContentView, because findViewById searches the inflated content and returns null
 * before it exists.
 */
package app.chat.net;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dw1755.chat.R;
import com.nortanex.androidutils.widget.imageview.TioImageView;

/** 转发确认弹窗：标题、对象头像和名称、确认按钮，由页面填写。 */
public class ForwardDialog extends Dialog {
    public final TextView tvTitle;
    public final TioImageView ivAvatar;
    public final TextView tvName;
    public final TextView tvConfirm;

    public ForwardDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_forward);
        tvTitle = findViewById(R.id.tv_title);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvConfirm = findViewById(R.id.tv_confirm);
    }
}
