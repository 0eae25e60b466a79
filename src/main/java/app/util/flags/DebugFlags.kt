/*
 * Holds one global debug switch that can be changed and starts off disabled.
 */
package app.util.flags

object DebugFlags {
    var enabled: Boolean = false
}
