/*
 * Serializable base type for models, declaring no members of its own.
 */
package app.model

import java.io.Serializable

open class Record : Serializable
