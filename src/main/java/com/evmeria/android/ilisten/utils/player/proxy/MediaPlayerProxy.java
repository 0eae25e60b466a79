/*
 * Serves audio to the player through a loopback HTTP server while copying it into the play cache.
 * init binds the socket and must run before start, which runs a daemon thread that accepts
 * connections and hands each one to serve on a new thread; stop closes the socket, which ends that
 * loop. getProxyLocalUrl wraps a remote URL into a request to this port, and serve unwraps it,
 * fetches the remote body and copies each chunk to both the player and the cache file. WRITING is
 * shared by every connection, so only one of several concurrent requests for a URL writes its
 * file.
 */
package com.evmeria.android.ilisten.utils.player.proxy;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

/**
 * Local HTTP proxy for playing audio while caching it: the player asks
 * http://127.0.0.1:port/?url=..., the proxy fetches the real URL, streams it to the player and
 * writes it to the play cache; a fully received file is marked finished and is played from disk
 * next time (getProxyCachePath).
 */
public class MediaPlayerProxy {
	private static final String TAG = "MediaPlayerProxy";
	private static final Set<String> WRITING = new HashSet<String>();
	private ServerSocket serverSocket;
	private Thread acceptThread;

	/** Opens the local port; when that fails the proxy stays off and URLs are played directly. */
	public void init() {
		try {
			serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
		} catch (IOException e) {
			Log.e(TAG, "proxy not started", e);
			serverSocket = null;
		}
	}

	public void start() {
		if (serverSocket == null) {
			return;
		}
		acceptThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (serverSocket != null && !serverSocket.isClosed()) {
					try {
						final Socket s = serverSocket.accept();
						new Thread(new Runnable() {
							@Override
							public void run() {
								serve(s);
							}
						}).start();
					} catch (IOException e) {
						// accept throws once stop has closed the socket, which is how the loop
						// ends.
						break;
					}
				}
			}
		}, TAG);
		acceptThread.setDaemon(true);
		acceptThread.start();
	}

	public void stop() {
		try {
			if (serverSocket != null) serverSocket.close();
		} catch (IOException ignored) {
		}
		serverSocket = null;
	}

	/** Path of the finished cache file of the URL, or null when it isn't cached completely. */
	public String getProxyCachePath(String url) {
		return ProxyFileUtils.isFinishCache(url) ? ProxyFileUtils.getCacheFile(url).getAbsolutePath() : null;
	}

	public String getProxyLocalUrl(String url) {
		// With the proxy off, or if encoding fails below, the caller gets the original URL and
		// plays it directly.
		if (serverSocket == null) {
			return url;
		}
		try {
			return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/?url=" + URLEncoder.encode(url, "UTF-8");
		} catch (Exception e) {
			return url;
		}
	}

	private void serve(Socket client) {
		HttpURLConnection conn = null;
		FileOutputStream cache = null;
		boolean writing = false;
		String url = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream()));
			String requestLine = reader.readLine();
			if (requestLine == null) return;
			// For a request line such as GET /?url=abc HTTP/1.1, the URL is the text from q+5
			// (past the five characters of ?url=) up to the last space, here abc.
			int q = requestLine.indexOf("?url=");
			int end = requestLine.lastIndexOf(' ');
			if (q < 0 || end <= q) return;
			url = URLDecoder.decode(requestLine.substring(q + 5, end), "UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			long length = conn.getContentLength();
			OutputStream out = client.getOutputStream();
			String type = conn.getContentType() == null ? "audio/mpeg" : conn.getContentType();
			// Content-Length is sent only when the origin gave one, since getContentLength returns
			// -1 otherwise.
			out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\n"
					+ (length >= 0 ? "Content-Length: " + length + "\r\n" : "") + "Connection: close\r\n\r\n").getBytes());
			File file = ProxyFileUtils.getCacheFile(url);
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) dir.mkdirs();
			// add returns false when another connection is already writing this URL; this one then
			// streams without touching the file.
			synchronized (WRITING) {
				writing = WRITING.add(url);
			}
			if (writing) cache = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			long done = 0;
			int len;
			while ((len = in.read(buf)) > 0) {
				if (cache != null) cache.write(buf, 0, len);
				out.write(buf, 0, len);
				done += len;
			}
			out.flush();
			if (cache != null) {
				cache.close();
				cache = null;
				// An unknown length counts as complete at end of stream; a known one must match
				// the bytes copied, so Content-Length 10000 with 8192 bytes read leaves the file
				// unmarked.
				if (length < 0 || done == length) {
					ProxyFileUtils.setFinishCache(url);
				}
			}
		} catch (IOException e) {
			Log.d(TAG, "proxy stream ended: " + e.getMessage());
		} finally {
			try {
				if (cache != null) cache.close();
				client.close();
			} catch (IOException ignored) {
			}
			// Only the connection that claimed the URL releases it.
			if (writing) {
				synchronized (WRITING) {
					WRITING.remove(url);
				}
			}
			if (conn != null) conn.disconnect();
		}
	}
}
