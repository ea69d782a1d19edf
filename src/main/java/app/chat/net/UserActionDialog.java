/*
 * isBlack is fixed at construction and picks the label of the black-list row. Both rows forward
 * the dialog itself and the tapped view to the subclass, so onItemClick must compare that view,
 * for example by id, to know which row was chosen. Nothing here dismisses the dialog; that is left
 * to the subclass.
 */
package app.chat.net;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.dw1755.chat.R;

/** 好友资料页的操作菜单：拉黑/移出黑名单、删除好友；点哪一项交给 onItemClick。 */
public abstract class UserActionDialog extends Dialog {
    private final boolean isBlack;

    public UserActionDialog(Activity activity, boolean isBlack) {
        super(activity);
        this.isBlack = isBlack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_action);
        TextView tvBlack = findViewById(R.id.tv_black);
        tvBlack.setText(isBlack ? R.string.user_unblack : R.string.user_black);
        tvBlack.setOnClickListener(v -> onItemClick(this, v));
        findViewById(R.id.tv_delete).setOnClickListener(v -> onItemClick(this, v));
    }

    public abstract void onItemClick(UserActionDialog dialog, android.view.View view);
}
