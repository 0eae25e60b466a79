package app.network.types

import app.common.SdkHolder

/**
 * A single shared instance; all of its behaviour comes from SdkHolder.
 */
object AppDefaults : SdkHolder()
