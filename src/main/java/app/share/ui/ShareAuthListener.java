/*
 * Adapts the social SDK's authorization callbacks to a ResultCallback. Completion passes the
 * returned map to onSuccess. An error passes the SDK's code and the throwable's message to
 * onFailure. A cancel reports code -1 with an empty message, and start reports nothing to the
 * callback.
 */
package app.share.ui;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ShareAuthListener implements UMAuthListener {
    public final ShareHelper helper;

    public final ResultCallback callback;

    public ShareAuthListener(ShareHelper helper, ResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        share_media.name();

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        share_media.name();
        callback.onSuccess(map);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        throwable.printStackTrace();
        callback.onFailure(i, throwable.getMessage());
        share_media.name();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        callback.onFailure(-1, "");
        share_media.name();
    }
}
