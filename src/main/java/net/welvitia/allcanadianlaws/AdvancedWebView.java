/*
 * Wraps two WebView calls: loadHtml renders a string as UTF-8 HTML against a base URL, and
 * setDesktopMode turns wide viewport and overview mode on or off together.
 */
package net.welvitia.allcanadianlaws;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The WebView that shows a law: loads an HTML string against a base URL, so that relative links
 * such as css/ resolve, and lays pages out for a phone or a desktop.
 */
public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadHtml(String html, String baseUrl) {
        loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
    }

    // Desktop mode lays the page out at a desktop width, zoomed out to fit the screen.
    public void setDesktopMode(boolean enabled) {
        WebSettings settings = getSettings();
        settings.setUseWideViewPort(enabled);
        settings.setLoadWithOverviewMode(enabled);
    }
}
