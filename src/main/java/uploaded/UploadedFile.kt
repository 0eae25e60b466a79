package uploaded

import com.google.gson.annotations.SerializedName

/** A file the upload server stored, with the address it is served from. */
class UploadedFile {
    @SerializedName("url")
    var url: String = ""

    @SerializedName("key")
    var key: String? = null
}
