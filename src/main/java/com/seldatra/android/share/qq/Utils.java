/*
 * Instance helper whose grant call marks the share SDK as permitted.
 */
package com.seldatra.android.share.qq;

import sharesdk.ShareSdk;

public class Utils {
    public void grant() {
        ShareSdk.setGranted(true);
    }
}
