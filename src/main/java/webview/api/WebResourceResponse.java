/*
 * Immutable holder of a substitute response: mime type, encoding, status code and reason phrase,
 * headers and body stream. All fields are final and set once by the constructor. The header map
 * and stream are stored as given, not copied, and nothing here reads or closes the stream.
 */
package webview.api;

import java.io.InputStream;
import java.util.Map;

/**
 * A response that a client hands back instead of loading the request from the network.
 */
public class WebResourceResponse {

    private final String mimeType;
    private final String encoding;
    private final int statusCode;
    private final String reasonPhrase;
    private final Map<String, String> responseHeaders;
    /**
     * Whoever consumes this response owns reading and closing the stream.
     */
    private final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
                               Map<String, String> responseHeaders, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.responseHeaders = responseHeaders;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public InputStream getData() {
        return data;
    }
}
