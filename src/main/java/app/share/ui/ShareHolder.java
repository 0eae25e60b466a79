/*
 * Pairs a share helper with a pending share action, so the picker's item listener can convert the
 * tapped code and finish the share.
 */
package app.share.ui;

import com.umeng.socialize.ShareAction;

public final class ShareHolder implements ShareTarget {
    public final ShareHelper helper;
    public final ShareAction action;

    public ShareHolder(ShareHelper helper, ShareAction action) {
        this.helper = helper;
        this.action = action;
    }
}
