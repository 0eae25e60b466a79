/*
 * Declares a PolicyHolder subclass that adds no members of its own.
 */
package app.pull.ad.type

import app.common.PolicyHolder

class AdConfig : PolicyHolder() {

}
