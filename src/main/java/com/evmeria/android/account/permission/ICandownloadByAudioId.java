/*
 * Callbacks for one audio's download check: all chapters allowed, a blocked chapter, or a failed
 * check.
 */
package com.evmeria.android.account.permission;

import java.util.ArrayList;

public interface ICandownloadByAudioId{
	abstract public void onCanDownload(String audioIdStr, ArrayList<CanDownloadInfo> chapterAuth);
	abstract public void onUnCanDownload(String audioIdStr, String chapterId);
	abstract public void onError(String audioIdStr);
}
