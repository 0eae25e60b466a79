/*
 * One shared PolicyHolder instance; as an object, every reference gets the same instance.
 */
package app.network.request2

import app.common.PolicyHolder

object SingletonRequest: PolicyHolder()
