package app.chat.net;

/** 通话页的 model：通话页不取数据。 */
public class CallPresenterModel {
}
