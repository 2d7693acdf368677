/*
 * Displays the bundled licenses HTML in a WebView. The raw resource is read as UTF-8 and its lines
 * are rejoined with "\n". The result is Base64-encoded without padding and passed to loadData with
 * the base64 encoding flag.
 */
package be.normero.ewon.activity;

import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import se.hms.ewon.talk2m.eCatcher.R;

public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        InputStream stream = getResources().openRawResource(R.raw.licenses);
        // lines() strips line terminators, so CRLF becomes LF and the final newline is dropped.
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        String licensesString = Base64.encodeToString(new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))
                .lines().collect(Collectors.joining("\n")).getBytes(),Base64.NO_PADDING);
        try {
            // The stream is closed only after the text has been fully read, so a failed close is
            // ignored without losing content.
            stream.close();
        } catch (IOException ignored) {
        }

        WebView webView = findViewById(R.id.webview);
        // The "base64" argument makes the WebView decode the data before rendering it as HTML.
        webView.loadData(licensesString, "text/html", "base64");
    }
}
