/*
 * Holds one GET request's URL, headers, timeouts and retry limit as public fields that HttpClient
 * and RequestTask read directly.
 */
package app.task;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The http request representation.
 * 
 */
public class HttpRequest {
    public String url;
    public Map<String, String> headers;
    public int connectTimeout = CONNECT_TIMEOUT;
    public int readTimeout = READ_TIMEOUT;
    /**
     * Counts total attempts, including the first. RequestTask retries only on IOException until
     * this count is reached, so 3 allows up to two retries.
     */
    public int maxRetries = MAX_RETRIES;

    private static final int CONNECT_TIMEOUT = 30000;
    private static final int READ_TIMEOUT = 30000;
    private static final int MAX_RETRIES = 3;

    public HttpRequest(final String url) {
        if (url.contains(" ")) {// have blank
            try {
                int queryStart = url.indexOf('?');
                String path = queryStart < 0 ? url : url.substring(0, queryStart);
                String query = queryStart < 0 ? "" : url.substring(queryStart).replace(" ", "%20");
                String before = path.substring(0, path.lastIndexOf("/")  + 1);
                String after = path.substring(path.lastIndexOf("/")  + 1);
                after = URLEncoder.encode(after, "UTF-8");
                String newUrl = before + after;
                newUrl = newUrl.replaceAll("\\+", "%20");
                this.url = newUrl + query;
            } catch (Exception e) {
                // If encoding throws, the original string is kept.
                AdLogger.logError(e);
                this.url = url;
            }
        } else {
            this.url = url;
        }
    }

    /**
     * Creates the map on first use; a repeated name replaces its earlier value, including the
     * Connection header HttpClient adds.
     */
    public void addHeader(final String name, final String value) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        headers.put(name, value);
    }
}
