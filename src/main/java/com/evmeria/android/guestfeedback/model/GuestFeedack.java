package com.evmeria.android.guestfeedback.model;

/**
 * One feedback message: sent by the user (inOrOut 0) or a reply received (1), its date (data),
 * its text (content), the reply id from the server and the local row id.
 */
public class GuestFeedack implements Comparable<GuestFeedack> {
	private int id;
	private int inOrOut;
	private String data;
	private String content;
	private String replyId;

	public GuestFeedack() {
	}

	public GuestFeedack(int inOrOut, String content) {
		this.inOrOut = inOrOut;
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getInOrOut() {
		return inOrOut;
	}

	public void setInOrOut(int inOrOut) {
		this.inOrOut = inOrOut;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReplyId() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	/** Oldest first, by the date text (yyyy-MM-dd HH:mm:ss sorts as text). */
	@Override
	public int compareTo(GuestFeedack other) {
		String a = data == null ? "" : data;
		String b = other.data == null ? "" : other.data;
		return a.compareTo(b);
	}
}
