package app.task;

import java.io.IOException;

/**
 * This interface represents the callback for a request.
 * 
 */
public interface HttpCallback {
	/**
	 * Called when the HTTP request succeeds.
	 *
	 * @param response The response
	 */
	void onResponse(final HttpResponse response);

	/**
	 * Called when the HTTP request fails.
	 *
	 * @param request The request
	 * @param e The error that occurs
	 */
	void onFailure(final HttpRequest request, final IOException e);
}
