/*
 * Wraps a string as TextContent and adds nothing to the base class.
 */
package app.hd.startup

import app.core.web.base.content.TextContent

class TextSource(content: String) : TextContent(content)
