package app.task;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * This class represents an Http client. This is a very light Http client.
 * 
 */
public class HttpClient {
	/**
	 * At most three requests run at once. Further tasks wait in the pool's unbounded queue.
	 */
	private static ExecutorService executor =
			Executors.newFixedThreadPool(3);

	/**
	 * Runs the request off the caller's thread, so the callback is invoked on a pool thread, not
	 * the main thread.
	 */
	public static void enqueue(final HttpRequest request, final HttpCallback callback) {
		final RequestTask task = new RequestTask(request, callback);
		executor.execute(task);
	}

	/**
	 * Returns null for a null request, an unparsable URL, or a 200 whose body length disagrees
	 * with Content-Length. Throws IOException for status 400 and above, which makes RequestTask
	 * retry.
	 */
	public static HttpResponse execute(final HttpRequest request) throws IOException {
		// if null return null
		if (request == null) {
			return null;
		}

		// parse the url
		URL url = null;
		MalformedURLException error = null;
		try {
			url = new URL(request.url);
			// This is written into the request's own header map, so it is also sent on retries.
			// Repeated calls overwrite the same key.
			if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 13) {
				request.addHeader("Connection", "close");
			}
		} catch (MalformedURLException e) {
			error = e;
		}
		// if there is an error parsing the url, finish immediately
		if (url == null) {
			AdLogger.logError("url error! url=" + request.url, error);
			return null;
		}

		// set up the connection
		URLConnection connection = null;
		InputStream inputStream = null;
		ByteArrayOutputStream baos = null;

		try {
			connection = url.openConnection();
			// Assumes an http or https URL, since any other scheme fails this cast with
			// ClassCastException.
			HttpURLConnection httpConnection = (HttpURLConnection)connection;
			httpConnection.setRequestMethod("GET");
			httpConnection.setConnectTimeout(request.connectTimeout);
			httpConnection.setReadTimeout(request.readTimeout);
			httpConnection.setUseCaches(false);
			httpConnection.setRequestProperty("Accept-Encoding", "gzip"); // get zipped content for much smaller transfers

			// add headers
			if (request.headers != null) {
				for (Map.Entry<String, String> entry : request.headers.entrySet()) {
					httpConnection.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}

			// get the response code to see if it was successful
			int responseCode = httpConnection.getResponseCode();
			// get the content length if provided
			final String contentLengthStr = httpConnection.getHeaderField("Content-Length");
			// -1 means there is no usable Content-Length. A malformed value is treated the same
			// way.
			long contentLength = -1;
			if (contentLengthStr != null) {
				try {
					contentLength = Long.parseLong(contentLengthStr);
				} catch (Exception e) {
				}
			}
			HttpResponse response = new HttpResponse();
			response.statusCode = responseCode;
			response.headers = httpConnection.getHeaderFields();

			// Only a 200 gets a body. Other codes below 400, such as 204 or 304, return a response
			// whose body is null.
			if (responseCode == HttpURLConnection.HTTP_OK) {

				// get the response data
				final String contentEncoding =
						httpConnection.getHeaderField("Content-Encoding");
				inputStream = httpConnection.getInputStream();

				// set up output stream
				baos = new ByteArrayOutputStream();

				// handle gzip
				if ("gzip".equals(contentEncoding)) {
					// Content-Length counts compressed bytes while copied counts decompressed ones
					// (e.g. 1200 vs 5000), so the length check below is skipped for gzip.
					inputStream = new GZIPInputStream(inputStream);
				}
				// do the copy!
				final long copied = copyStream(inputStream, baos);
				// check content length
				if (contentLength == -1 ||
						"gzip".equals(contentEncoding) ||
						contentLength == copied) {
					// set response
					response.body = baos.toByteArray();
				} else {
					// A short or oversized body yields null rather than an exception, so
					// RequestTask does not retry it.
					return null;
				}

				return response;
			} else if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
				throw new IOException("Server Side is Error!");
			}

			// other status codes are returned without a body
			return response;
		} finally {
			// Each close is attempted separately, so a failure in one cannot skip disconnect.
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
			if (connection != null) {
				((HttpURLConnection)connection).disconnect();
			}
		}
	}

	/**
	 * Copies all data from an {@link InputStream} to an {@link OutputStream}.
	 *
	 * @param is The stream to read from
	 * @param os The stream to write to
	 * @return The number of bytes copied.
	 */
	public static long copyStream(final InputStream is, final OutputStream os) throws IOException {
		final byte[] buffer = new byte[4096];
		long count = 0;
		int n;

		// count is a long so bodies past 2 GB do not overflow. An empty stream returns 0.
		while (-1 != (n = is.read(buffer))) {
			os.write(buffer, 0, n);
			count += n;
		}

		return count;
	}
}
