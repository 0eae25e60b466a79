package app.share.dialog

/**
 * What a share dialog sends: the content id, the title, the cover image url, the page url, the
 * description and the screen that opened the dialog.
 */
class ShareInfo(
    val contentId: String,
    val title: String,
    val imageUrl: String,
    val url: String,
    val description: String,
    val page: String
) {
    constructor(title: String, imageUrl: String, url: String, description: String, page: String) :
            this("", title, imageUrl, url, description, page)
}
