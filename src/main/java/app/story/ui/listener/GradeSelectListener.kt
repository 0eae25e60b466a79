/*
 * Receives a grade only when a tap changes the selection.
 */
package app.story.ui.listener

import app.story.model.CategoryNode

interface GradeSelectListener {
    //选中年级
    fun onGradeSelected(gradeItem: CategoryNode.CategoryKey)
}
