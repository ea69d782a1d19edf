/*
 * Notified with a session key and its new timestamp.
 */
package app.chat.net;

public interface TimestampListener {
    void onTimestampChanged(String session, long ts);
}
