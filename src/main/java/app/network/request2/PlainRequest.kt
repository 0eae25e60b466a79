/*
 * Concrete PolicyHolder subclass with no members of its own; each call makes a new instance.
 */
package app.network.request2

import app.common.PolicyHolder

class PlainRequest : PolicyHolder()
