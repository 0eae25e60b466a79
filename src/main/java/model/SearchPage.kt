package model

/**
 * One page of search results and the cursor of the page after it (null at the end).
 */
class SearchPage(val cursor: String?, val list: List<SearchItem>?)
