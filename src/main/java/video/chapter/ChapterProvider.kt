/*
 * Gives indexed access to the chapter list and sets the current chapter index.
 */
package video.chapter

interface ChapterProvider {
    fun getChapters(): MutableList<Chapter>
    fun getChapter(index: Int): Chapter?
    fun setCurrentIndex(index: Int)
}
