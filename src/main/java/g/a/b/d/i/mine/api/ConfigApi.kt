package g.a.b.d.i.mine.api

import app.common.PolicyHolder

/**
 * Declares no members of its own; everything comes from PolicyHolder.
 */
object ConfigApi : PolicyHolder()
