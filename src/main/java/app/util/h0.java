package app.util;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share platform numbers: the reverse of ShareHelper.toShareMedia (1 QQ, 2 Qzone, 3 Sina,
 * 4 WeChat, 5 WeChat moments).
 */
public final class h0 {
    private h0() {
    }

    public static int x(SHARE_MEDIA media) {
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
}
