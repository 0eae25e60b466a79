package app.pull.ad.type

import app.common.SdkHolder

/**
 * Declares no members of its own beyond what SdkHolder provides.
 */
class AdConfig : SdkHolder() {

}
