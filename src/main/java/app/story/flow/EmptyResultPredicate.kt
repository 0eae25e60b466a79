/*
 * Treats a null group, or one with null or empty chapters, as empty.
 */
package app.story.flow

import app.story.model.ChapterGroup

internal object EmptyResultPredicate : (ChapterGroup?) -> Boolean by ({ it == null || it.chapters.isNullOrEmpty() })
