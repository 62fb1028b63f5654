/*
 * RemoteCall over HttpURLConnection: openConnection sends a request up to twice and returns a
 * StreamResponse. The connection and response stream stay in fields until finish closes them.
 * Those fields hold only the most recent attempt, so finish releases only that one. install makes
 * this class the RemoteCall instance.
 */
package app.core;

import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class HttpTransport extends RemoteCall {
    private HttpURLConnection connection = null;
    private InputStream inputStream;

    private StreamResponse sendRequest(ActivationResult request, String authValue) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        String bodyFormat;
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        this.connection = httpURLConnection;
        // Connect and read timeouts are each 60000 ms.
        httpURLConnection.setConnectTimeout(60000);
        this.connection.setReadTimeout(60000);
        this.connection.setRequestMethod(request.getMethod());
        int i = 0;
        // For URLs with the looked-up prefix, and only when the active bundle enables pinning, the
        // connection is cast to HttpsURLConnection and given a socket factory whose only trust
        // manager is PinnedTrustManager.
        if (request.getUrl().startsWith(Strings.lookup(3809)) && CatalogLoader.activeBundle().getConnectionSettings().isPinningEnabled()) {
            TrustManager[] trustManagers = {new PinnedTrustManager()};
            SSLContext sslContext = SSLContext.getInstance(Strings.lookup(3810));
            sslContext.init(null, trustManagers, null);
            ((HttpsURLConnection) this.connection).setSSLSocketFactory(sslContext.getSocketFactory());
        }
        String method = request.getMethod();
        // Only the one looked-up method sends headers and a body; every other method goes straight
        // to reading the response.
        if (!Strings.lookup(3811).equals(method)) {
            bodyFormat = null;
        } else {
            // The auth type picks the body-format header value, with 0, 1 and 2 each mapping to
            // their own string. Type 2 also adds a header carrying authValue plus a suffix,
            // Base64-encoded without line breaks. Any other type sends a null format.
            switch (request.getAuthType()) {
                case 0:
                    bodyFormat = Strings.lookup(3817);
                    break;
                case 1:
                    bodyFormat = Strings.lookup(3816);
                    break;
                case 2:
                    bodyFormat = Strings.lookup(3815);
                    String encoded = Base64.encodeToString((authValue + Strings.lookup(3812)).getBytes(), Base64.NO_WRAP);
                    this.connection.setRequestProperty(Strings.lookup(3814), Strings.lookup(3813) + encoded);
                    break;
                default:
                    bodyFormat = null;
                    break;
            }
            this.connection.setDoOutput(true);
            this.connection.setRequestProperty(Strings.lookup(3818), bodyFormat);
            this.connection.setRequestProperty(Strings.lookup(3819), Strings.lookup(3820));
            String body = request.getBody();
            // A null body skips the write, but output is still enabled.
            if (body != null) {
                OutputStream outputStream = new BufferedOutputStream(this.connection.getOutputStream());
                outputStream.write(body.getBytes(Strings.lookup(3821)));
                outputStream.flush();
                outputStream.close();
            }
        }
        BufferedInputStream responseStream = new BufferedInputStream(this.connection.getInputStream());
        this.inputStream = responseStream;
        String contentType = this.connection.getContentType();
        // Format code: 1 when the content type is missing or contains the first marker, 2 when it
        // contains only the second, otherwise 0.
        if (contentType != null && !contentType.contains(Strings.lookup(3822))) {
            if (contentType.contains(Strings.lookup(3823))) {
                i = 2;
            }
        } else {
            i = 1;
        }
        return new StreamResponse(this.connection.getResponseCode(), responseStream, i);
    }

    public static void install() {
        instance = new HttpTransport();
    }

    @Override // app.core.RemoteCall
    public StreamResponse openConnection(ActivationResult request, String authValue) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        StreamResponse streamResponse = null;
        boolean success = false;
        // Makes two attempts, and a getType() in 200–299 returns at once. An Exception on the
        // first attempt is swallowed and the request is retried; on the second attempt it
        // propagates. Throwables that are not Exceptions escape immediately. If both attempts
        // finish outside 200–299, the second response is returned.
        for (int i = 0; i <= 1; i++) {
            try {
                try {
                    streamResponse = sendRequest(request, authValue);
                    success = streamResponse.getType() >= 200 && streamResponse.getType() <= 299;
                    if (success) {
                        return streamResponse;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            } catch (Exception e) {
                if (i == 1) {
                    throw e;
                }
            }
        }
        return streamResponse;
    }

    @Override // app.core.RemoteCall
    public void finish() throws ActivationException {
        InputStream inputStream = this.inputStream;
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                throw new ActivationException(Strings.lookup(3824), e);
            }
        }
        HttpURLConnection httpURLConnection = this.connection;
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
            this.connection = null;
        }
    }
}
