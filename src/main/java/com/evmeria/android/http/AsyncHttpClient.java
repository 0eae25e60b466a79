package com.evmeria.android.http;

import android.content.Context;

import com.evmeria.android.common.net.UrlConnectionExecutor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs HTTP requests on a thread pool and hands each answer to its AsyncHttpResponseHandler
 * (after the async-http library).
 */
public class AsyncHttpClient {
	private final ExecutorService pool = Executors.newCachedThreadPool();

	public void get(String url, AsyncHttpResponseHandler handler) {
		send(new HttpGet(url), handler);
	}

	/** GET of a file: the handler (a file handler) writes the body where it wants it. */
	public void download(String url, AsyncHttpResponseHandler handler) {
		send(new HttpGet(url), handler);
	}

	public void post(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
		HttpPost post = new HttpPost(url);
		if (entity != null) {
			post.setEntity(entity);
		}
		if (contentType != null) {
			post.setHeader("Content-Type", contentType);
		}
		send(post, handler);
	}

	private void send(final HttpUriRequest request, final AsyncHttpResponseHandler handler) {
		pool.execute(new Runnable() {
			@Override
			public void run() {
				handler.sendStartMessage();
				try {
					HttpResponse response = UrlConnectionExecutor.execute(request);
					handler.sendResponseMessage(response);
				} catch (Exception e) {
					handler.sendFailureMessage(e, (String) null);
				} finally {
					handler.sendFinishMessage();
				}
			}
		});
	}
}
