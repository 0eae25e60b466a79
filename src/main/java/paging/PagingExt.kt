package paging

/** True when a page list is there and the server has no further page. */
fun PagedResult<*>?.hasNoMore(): Boolean = this != null && !hasMore()

/** True when there is no page list or it holds no item. */
fun PagedResult<*>?.isEmpty(): Boolean = this == null || getList().isEmpty()
