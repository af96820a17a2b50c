package app.task;

import java.io.IOException;

/**
 * This class is a runnable meant to run an HTTP request and call
 * the provided callback methods if necessary.
 * 
 */
final class RequestTask implements Runnable {
	final HttpRequest request;
	final HttpCallback callback;

	RequestTask(final HttpRequest request, final HttpCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void run() {
		// maxRetries counts total attempts: with 3 the request runs at most three times, and 0 or
		// 1 means one attempt. A null response still goes to onResponse.
		int tries = 1;
		boolean isExecuted = false;

		while (!isExecuted) {
			try {
				HttpResponse response = HttpClient.execute(request);

				callback.onResponse(response);

				isExecuted = true;
			} catch (IOException e) {
				tries++;

				// retry a certain number of times
				if (tries <= request.maxRetries) {
					continue;
				}
				// we are finished
				isExecuted = true;

				callback.onFailure(request, e);
			}
		}
	}
}
