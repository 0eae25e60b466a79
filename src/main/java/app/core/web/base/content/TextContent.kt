package app.core.web.base.content

/**
 * A piece of page text.
 */
open class TextContent(val content: String)
