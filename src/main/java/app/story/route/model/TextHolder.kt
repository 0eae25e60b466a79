/*
 * A single nullable text value that can be read and replaced in place.
 */
package app.story.route.model

class TextHolder(var text: String?)
