/*
 * The request thread calls sendResponseMessage, which streams the entity to tempFile in 8192-byte
 * reads and replaces file only once every byte is written. The interrupt flag is volatile so that
 * a set from another thread is seen, and it is checked after every read. A status of 300 or more,
 * a missing body or any IOException, the interrupt included, ends in a failure with a null body.
 */
package com.evmeria.android.http;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads a URL into a file: the body goes to "<file>.tmp" with progress messages about once a
 * second, and is renamed to the file when complete. setInterrupt(true) stops the download.
 */
public class FileHttpResponseHandler extends AsyncHttpResponseHandler {
	private static final String TMP_SUFFIX = ".tmp";

	private final String url;
	private final File file;
	private final File tempFile;
	private volatile boolean interrupt = false;

	public FileHttpResponseHandler(String url, String filepath) {
		this.url = url;
		this.file = new File(filepath);
		this.tempFile = new File(filepath + TMP_SUFFIX);
	}

	public String getUrl() {
		return url;
	}

	public File getFile() {
		return file;
	}

	public File getTempFile() {
		return tempFile;
	}

	public boolean isInterrupt() {
		return interrupt;
	}

	public void setInterrupt(boolean interrupt) {
		this.interrupt = interrupt;
	}

	@Override
	protected void sendResponseMessage(HttpResponse response) {
		StatusLine status = response.getStatusLine();
		if (status.getStatusCode() >= 300) {
			sendFailureMessage(new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()), (String) null);
			return;
		}
		HttpEntity entity = response.getEntity();
		if (entity == null) {
			sendFailureMessage(new IOException("empty body"), (String) null);
			return;
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		long total = entity.getContentLength();
		long done = 0;
		long start = System.currentTimeMillis();
		// Starting at 0 makes the first chunk always report.
		long lastReport = 0;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = entity.getContent();
			out = new FileOutputStream(tempFile);
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) > 0) {
				if (interrupt) {
					throw new IOException("interrupted");
				}
				out.write(buf, 0, len);
				done += len;
				long now = System.currentTimeMillis();
				if (now - lastReport >= 1000) {
					lastReport = now;
					// Average bytes per second since the start: 300000 bytes after 600 ms gives
					// 500000. max(1, ...) avoids dividing by zero within the first millisecond.
					long speed = done * 1000 / Math.max(1, now - start);
					sendProgressMessage(total, done, speed);
				}
			}
			out.close();
			out = null;
			// The old file is deleted first so the rename has a free target. A false from renameTo
			// becomes an IOException.
			if (file.exists()) {
				file.delete();
			}
			if (!tempFile.renameTo(file)) {
				throw new IOException("rename failed: " + tempFile);
			}
			// getContentLength is -1 when the length is unknown, so the final report then uses the
			// bytes written as the total.
			sendProgressMessage(total < 0 ? done : total, done, 0);
			// The success content is the file's absolute path, not the body.
			sendSuccessMessage(status.getStatusCode(), response.getAllHeaders(), file.getAbsolutePath());
		} catch (IOException e) {
			sendFailureMessage(e, (String) null);
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException ignored) {
			}
		}
	}
}
