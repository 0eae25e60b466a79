/*
 * One share-sheet row: label, icon resource, platform, and the callback run on tap.
 */
package app.share.dialog

import com.umeng.socialize.bean.SHARE_MEDIA

data class ShareItem(
    val itemName: String?,
    val itemIcon: Int,
    val itemPlatform: SHARE_MEDIA,
    val callback: ShareDialog.PlatformCallback?
)
