/*
 * Receives WebView page events: loading progress, a received title, and page start and finish with
 * their URL.
 */
package app.chat.net;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebViewCallback {
    void onProgressChanged(WebView view, int newProgress);
    void onReceivedTitle(WebView view, String title);
    void onPageStarted(WebView view, String url, Bitmap favicon);
    void onPageFinished(WebView view, String url);
}
