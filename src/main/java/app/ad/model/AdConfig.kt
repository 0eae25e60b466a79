/*
 * Declares an empty model class with no fields, methods or state.
 */
package app.ad.model

class AdConfig {
}
