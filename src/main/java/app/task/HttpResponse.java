/*
 * Carries a status code, header map and body bytes; body stays null unless HttpClient read a 200
 * response.
 */
package app.task;

import java.util.List;
import java.util.Map;

/**
 * The http response representation.
 * 
 */
public class HttpResponse {
    public int statusCode = 200;
    public Map<String, List<String>> headers = null;
    public byte[] body = null;
}
