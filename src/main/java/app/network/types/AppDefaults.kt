package app.network.types

import app.common.PolicyHolder

/**
 * A single shared instance; all of its behaviour comes from PolicyHolder.
 */
object AppDefaults : PolicyHolder()
