/*
 * Paging state for a topic's content list, mutated in place by the refresh task and the state
 * observer.
 */
package app.course.model

class TopicContentListParam {
    var topicId: String? = null
    /**
     * Cursor for the next page; the state observer fills it from the last result, and the refresh
     * task clears it.
     */
    var lastId: String? = null
    var firstPage = true
}
