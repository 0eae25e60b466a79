package request

/**
 * One file to upload: [scene] says what it is for (e.g. "inner4.avatar"), [storage] the storage
 * the server puts it in, [filePath] the local file, [fileType] its kind ("img").
 */
class UploadRequest(
    val scene: String,
    val storage: String,
    val filePath: String,
    val fileType: String,
)
