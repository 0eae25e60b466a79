package app.util;

import app.video.media.VideoMedia;
import com.umeng.socialize.bean.SHARE_MEDIA;
import kotlin.Pair;

/**
 * Share platform numbers: the reverse of ShareHelper.toShareMedia (1 QQ, 2 Qzone, 3 Sina,
 * 4 WeChat, 5 WeChat moments).
 */
public final class MediaUtils {
    private MediaUtils() {
    }

    public static int toPlatform(SHARE_MEDIA media) {
        if (media == null) {
            return 0;
        }
        switch (media) {
            case QQ:
                return 1;
            case QZONE:
                return 2;
            case SINA:
                return 3;
            case WEIXIN:
                return 4;
            case WEIXIN_CIRCLE:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * The two parts of a video media id joined with "_" (video id, chapter id); an id without "_"
     * gives itself and an empty second part.
     */
    public static Pair<String, String> splitMediaId(VideoMedia media) {
        String id = media.getId();
        int sep = id.indexOf('_');
        if (sep < 0) {
            return new Pair<>(id, "");
        }
        return new Pair<>(id.substring(0, sep), id.substring(sep + 1));
    }
}
