package app.share.dialog

/**
 * What a share dialog sends: the field names are the ones [ShareDialog] reads.
 * channel is the content id, audioName the title, application the cover image url, caller the
 * page url, hirer the description and deviceId the screen that opened the dialog.
 */
class ShareInfo(
    val channel: String,
    val audioName: String,
    val application: String,
    val caller: String,
    val hirer: String,
    val deviceId: String
) {
    constructor(audioName: String, application: String, caller: String, hirer: String, deviceId: String) :
            this("", audioName, application, caller, hirer, deviceId)
}
