/*
 * Stand-in for the DLNA (Cling) screen-projection library, which no registry serves: only the
 * members the app calls. There is no DLNA network here: a device search finds no renderer, and a
 * command sent without a renderer fails through its callback.
 */
package event

import model.ControlMessage

/** Posted on the bus channel "ControlEvent" when a renderer reports; no renderer reports here. */
class ControlEvent(val controlMessage: ControlMessage?)
