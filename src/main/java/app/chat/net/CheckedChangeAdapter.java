/*
 * Forwards each check change to onCheckedChange. That method does nothing by default, so
 * subclasses override only the hook they need.
 */
package app.chat.net;

import android.widget.CompoundButton;

/** 勾选变化的监听：onCheckedChanged 转给可选重写的 onCheckedChange。 */
public class CheckedChangeAdapter implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onCheckedChange(buttonView, isChecked);
    }

    public void onCheckedChange(CompoundButton buttonView, boolean isChecked) {
    }
}
