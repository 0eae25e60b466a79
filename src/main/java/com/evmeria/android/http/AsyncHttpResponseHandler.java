/*
 * The request thread calls sendResponseMessage and the send* methods. Each builds a Message whose
 * obj is an Object[] of the values and passes it to sendMessage; handleMessage unpacks it and
 * calls the matching on* callback. Subclasses override the on* methods, or sendResponseMessage to
 * read the body another way.
 */
package com.evmeria.android.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Answer handler of AsyncHttpClient (after the async-http library): the request thread hands it the
 * response, it posts progress, success, failure, start and finish messages to the thread that made
 * it (the main thread), where the on* callbacks run. Messages: 0 progress, 1 failure, 2 start,
 * 3 finish, 4 success.
 */
public class AsyncHttpResponseHandler {
	protected static final int PROGRESS_MESSAGE = 0;
	protected static final int FAILURE_MESSAGE = 1;
	protected static final int START_MESSAGE = 2;
	protected static final int FINISH_MESSAGE = 3;
	protected static final int SUCCESS_MESSAGE = 4;

	private Handler handler;

	public AsyncHttpResponseHandler() {
		// A Handler is made only when the constructing thread has a Looper. Without one,
		// sendMessage runs handleMessage directly on the sending thread, so the callbacks then run
		// on the request thread.
		if (Looper.myLooper() != null) {
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					AsyncHttpResponseHandler.this.handleMessage(msg);
				}
			};
		}
	}

	// callbacks, run on the handler's thread

	public void onStart() {
	}

	public void onFinish() {
	}

	public void onProgress(long bytesWritten, long totalSize, long speed) {
	}

	public void onSuccess(String content) {
	}

	/**
	 * The success overloads chain from the widest down to onSuccess(String), so a subclass may
	 * override whichever level it needs.
	 */
	public void onSuccess(int statusCode, String content) {
		onSuccess(content);
	}

	public void onSuccess(int statusCode, Header[] headers, String content) {
		onSuccess(statusCode, content);
	}

	public void onFailure(Throwable error) {
	}

	public void onFailure(Throwable error, String content) {
		onFailure(error);
	}

	// sent from the request thread

	protected void sendProgressMessage(long totalSize, long downloadSize, long speed) {
		sendMessage(obtainMessage(PROGRESS_MESSAGE, new Object[] { totalSize, downloadSize, speed }));
	}

	protected void sendSuccessMessage(int statusCode, Header[] headers, String responseBody) {
		sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] { statusCode, headers, responseBody }));
	}

	protected void sendFailureMessage(Throwable e, String responseBody) {
		sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] { e, responseBody }));
	}

	protected void sendFailureMessage(Throwable e, byte[] responseBody) {
		sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] { e, responseBody }));
	}

	protected void sendStartMessage() {
		sendMessage(obtainMessage(START_MESSAGE, null));
	}

	protected void sendFinishMessage() {
		sendMessage(obtainMessage(FINISH_MESSAGE, null));
	}

	// handled on the handler's thread

	protected void handleProgressMessage(long totalSize, long downloadSize, long speed) {
		// The first two arguments change places here: sendProgressMessage(1000, 250, 500) reaches
		// onProgress(250, 1000, 500), bytes done first.
		onProgress(downloadSize, totalSize, speed);
	}

	protected void handleSuccessMessage(int statusCode, Header[] headers, String responseBody) {
		onSuccess(statusCode, headers, responseBody);
	}

	protected void handleFailureMessage(Throwable error, String content) {
		onFailure(error, content);
	}

	protected void handleMessage(Message msg) {
		Object[] response;
		switch (msg.what) {
		case PROGRESS_MESSAGE:
			response = (Object[]) msg.obj;
			// The casts rely on the send methods having boxed long and int values, giving Long and
			// Integer.
			handleProgressMessage((Long) response[0], (Long) response[1], (Long) response[2]);
			break;
		case SUCCESS_MESSAGE:
			response = (Object[]) msg.obj;
			handleSuccessMessage((Integer) response[0], (Header[]) response[1], (String) response[2]);
			break;
		case FAILURE_MESSAGE:
			response = (Object[]) msg.obj;
			Object body = response[1];
			handleFailureMessage((Throwable) response[0],
					body == null ? null : body instanceof byte[] ? new String((byte[]) body) : body.toString());
			break;
		case START_MESSAGE:
			onStart();
			break;
		case FINISH_MESSAGE:
			onFinish();
			break;
		default:
			break;
		}
	}

	protected void sendMessage(Message msg) {
		if (handler != null) {
			handler.sendMessage(msg);
		} else {
			handleMessage(msg);
		}
	}

	protected Message obtainMessage(int responseMessage, Object response) {
		// Message.obtain takes a recycled message from the system pool instead of allocating one.
		Message msg = Message.obtain();
		msg.what = responseMessage;
		msg.obj = response;
		return msg;
	}

	/** Reads the answer on the request thread and sends success or failure. */
	protected void sendResponseMessage(HttpResponse response) {
		StatusLine status = response.getStatusLine();
		String body = null;
		try {
			HttpEntity entity = response.getEntity();
			// A response without an entity goes on with a null body.
			if (entity != null) {
				body = EntityUtils.toString(entity, "UTF-8");
			}
		} catch (IOException e) {
			sendFailureMessage(e, (String) null);
			// A body that cannot be read ends with that failure alone; no success or status
			// failure follows.
			return;
		}
		// Any status from 300 up is a failure carrying the body; for example, 404 gives
		// HttpResponseException(404, reason) with the page text. Codes below 300 are successes.
		if (status.getStatusCode() >= 300) {
			sendFailureMessage(new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()), body);
		} else {
			sendSuccessMessage(status.getStatusCode(), response.getAllHeaders(), body);
		}
	}
}
