/*
 * Reports check and uncheck events for a list position, flagging footers.
 */
package app.chat.net;

public interface SelectionListener {

    void onChecked(int position, boolean isFooter);

    void onUnchecked(int position, boolean isFooter);
}
