/*
 * Confirmation dialog for deleting a session. Its checkbox state is kept in deleteHistoryChecked
 * and handed to the ConfirmListener when confirm is clicked. The bind methods fill the title,
 * checkbox and both buttons from string resources. Cancel dismisses the dialog itself, while
 * confirm only calls the listener, which receives the dialog as an argument.
 */
package app.chat.net;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dw1755.chat.R;

/**
 * 删除会话对话框
 */
public class DeleteSessionDialog extends BaseDialogHelper {

			/**
			 * May be null; the confirm click then does nothing.
			 */
			public final ConfirmListener confirmListener;

			public DeleteSessionDialog(ConfirmListener confirmListener) {
						this.confirmListener = confirmListener;
			}

			/**
			 * 是否删除聊天记录
			 */
			public boolean deleteHistoryChecked = false;

			@Override
			public void bindConfirmButton(TextView btn) {
						btn.setText(getContext().getString(R.string.sure));
						// Inside the lambda, this refers to the dialog rather than the button, so
						// onConfirm receives the DeleteSessionDialog.
						btn.setOnClickListener(view -> {
									if (confirmListener != null)
												confirmListener.onConfirm(view, this, deleteHistoryChecked);
						});
			}

			@Override
			public void bindDeleteTitle(TextView tv) {
						tv.setText(getContext().getString(R.string.sure_delete_session));
			}

			@Override
			public void bindCheckBox(CheckBox checkBox) {
						checkBox.setText(getContext().getString(R.string.now_delete_chat_history));
						checkBox.setClickable(true);
						// Starts from the stored flag, and the listener below writes every toggle
						// back, so the value passed on confirm matches the box.
						checkBox.setChecked(deleteHistoryChecked);
						checkBox.setOnCheckedChangeListener(new CheckedChangeAdapter() {
									@Override
									public void onCheckedChange(CompoundButton buttonView, boolean isChecked) {
												super.onCheckedChange(buttonView, isChecked);
												deleteHistoryChecked = isChecked;
									}
						});
			}

			@Override
			public void bindCancelButton(TextView btn) {
						btn.setText(getContext().getString(R.string.cancel));
						btn.setOnClickListener(view -> dismiss());
			}

			public interface ConfirmListener {
						void onConfirm(View view, DeleteSessionDialog dialog, boolean deleteHistoryChecked);
			}
}
