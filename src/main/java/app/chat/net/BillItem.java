package app.chat.net;

/** 账单列表的一项。 */
public class BillItem {
}
