package paging

/** True when a page list is there and the server has no further page. */
fun BlackListResult2<*>?.hasNoMore(): Boolean = this != null && !hasMore()

/** True when there is no page list or it holds no item. */
fun BlackListResult2<*>?.isEmpty(): Boolean = this == null || getList().isEmpty()
