package app.chat.net;

/** 通讯录列表里的分组标题。 */
public class MailListSection {
}
