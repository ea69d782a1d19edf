/*
 * Runnable-like callback whose run() may throw any checked Exception.
 */
package app.chat.net;

public interface ThrowingRunnable {
	void run() throws Exception;
}
