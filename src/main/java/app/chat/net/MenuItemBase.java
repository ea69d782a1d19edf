/*
 * Base for grid entries: a subclass fixes a label and an icon resource and decides in launch what
 * a tap opens for targetId.
 */
package app.chat.net;

import com.nortanex.androidutils.page.TioActivity;

/** 成员宫格里的功能格：文字、图标，点击时 launch。 */
public abstract class MenuItemBase {
    public final String label;
    public final int iconRes;

    public MenuItemBase(String label, int iconRes) {
        this.label = label;
        this.iconRes = iconRes;
    }

    public abstract void launch(TioActivity activity, String targetId);
}
