package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's shared WeChat mini program.
 */
public class UMMin extends UMWeb {
	private String path;
	private String userName;

	public UMMin(String url) {
		super(url);
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
