package image

import androidx.annotation.DrawableRes
import imageloader.IconLoader

/**
 * The options of one icon load (url, placeholder, circle crop), sent into a view with
 * com.seldatra.ilisten.base.utils.loadImageTask.
 */
class IconRequest private constructor() {

    class Builder(url: String?) {
        val request: IconLoader.Request = IconLoader.load(url)

        fun placeholder(@DrawableRes res: Int): Builder {
            request.placeholder(res)
            return this
        }

        fun circle(): Builder {
            request.circle()
            return this
        }
    }
}
