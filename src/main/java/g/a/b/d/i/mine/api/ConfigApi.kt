package g.a.b.d.i.mine.api

import app.common.SdkHolder

/**
 * Declares no members of its own; everything comes from SdkHolder.
 */
object ConfigApi : SdkHolder()
