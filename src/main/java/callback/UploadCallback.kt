package callback

import uploaded.UploadedFile

/** The outcome of one [com.seldatra.android.upload.Uploader] upload. */
interface UploadCallback {
    fun onUploadSuccess(resultList: List<UploadedFile>)

    fun onUploadFailed(code: Int, errorMsg: String)
}
