/*
 * Bridges Apache-style request objects to HttpURLConnection. It copies the method, headers and any
 * request entity onto a new connection, then builds a BasicHttpResponse from the status, headers
 * and fully buffered body. Disconnecting in the finally block works because the body has already
 * been copied into a ByteArrayEntity. I/O errors propagate to the caller.
 */
package com.evmeria.android.common.net;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Runs an org.apache.http request over HttpURLConnection and gives the answer as an HttpResponse
 * with the whole body read. (The platform has dropped its Apache HTTP client; only its message
 * classes are used here.)
 */
public class UrlConnectionExecutor {
	/**
	 * Applies to both the connect and the read timeout, 30 seconds each.
	 */
	private static final int TIMEOUT_MS = 30 * 1000;

	public static HttpResponse execute(HttpUriRequest request) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(request.getURI().toString()).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod(request.getMethod());
			for (Header h : request.getAllHeaders()) {
				conn.setRequestProperty(h.getName(), h.getValue());
			}
			if (request instanceof HttpEntityEnclosingRequest) {
				HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
				if (entity != null) {
					conn.setDoOutput(true);
					// A Content-Type header already set on the request takes precedence over the
					// entity's own type.
					if (entity.getContentType() != null && conn.getRequestProperty("Content-Type") == null) {
						conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
					}
					OutputStream out = conn.getOutputStream();
					entity.writeTo(out);
					out.close();
				}
			}
			int code = conn.getResponseCode();
			BasicHttpResponse response = new BasicHttpResponse(
					new BasicStatusLine(HttpVersion.HTTP_1_1, code, conn.getResponseMessage()));
			for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
				// The status line comes back as an entry with a null key and is skipped.
				if (e.getKey() == null) continue;
				for (String v : e.getValue()) {
					response.addHeader(e.getKey(), v);
				}
			}
			// For 400 and above the body is read from the error stream, because getInputStream
			// throws there; the error stream can be null, which leaves an empty body.
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[8192];
				int len;
				while ((len = in.read(buf)) > 0) {
					body.write(buf, 0, len);
				}
				in.close();
			}
			response.setEntity(new ByteArrayEntity(body.toByteArray()));
			return response;
		} finally {
			conn.disconnect();
		}
	}
}
