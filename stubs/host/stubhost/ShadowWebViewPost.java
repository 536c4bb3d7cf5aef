// Stands in for the part of the phone's WebView that Robolectric lacks: postUrl, which its
// ShadowWebView hands to a provider that does nothing. Keeps the URL and the data posted, so a test
// can play the browser (post them to the server and give the page it goes to the WebViewClient).
package stubhost;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowWebViewPost extends ShadowWebView {

    private String urlPost;
    private byte[] datosPost;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        urlPost = url;
        datosPost = postData;
    }

    public String getUrlPost() {
        return urlPost;
    }

    public byte[] getDatosPost() {
        return datosPost;
    }
}
