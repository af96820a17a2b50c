/*
 * Queues an HTTP GET for a URL on HttpClient's thread pool, then reports to the callback.
 */
package app.task;

public class HttpHelper {
	public static void get(final String url, final HttpCallback callback) {
		final HttpRequest request = new HttpRequest(url);
		HttpClient.enqueue(request, callback);
	}
}
