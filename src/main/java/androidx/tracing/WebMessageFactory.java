/*
 * Builds android.webkit WebMessage objects from a string payload and a port array.
 */
package androidx.tracing;

import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

public final class WebMessageFactory {

    /**
     * Its only effect is to load and initialize this class when first called.
     */
    public static void preload() {
        // intentionally blank
    }

    public static WebMessage createWebMessage(String data, WebMessagePort[] ports) {
        return new WebMessage(data, ports);
    }
}
