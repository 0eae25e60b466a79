package paging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list loaded page by page: the items loaded so far, the page size, the number and the token
 * of the next page to ask for, and whether the server has more.
 */
public class PagedResult<T> {
    private final int limit;
    private final List<T> list = new ArrayList<>();
    private String pageToken;
    private int page = 1;
    private boolean more = true;

    public PagedResult() {
        this(20);
    }

    public PagedResult(int limit) {
        this.limit = limit;
    }

    /** Forgets every page loaded, so the next request asks for the first page again. */
    public void reset() {
        list.clear();
        pageToken = null;
        page = 1;
        more = true;
    }

    public void clear() {
        reset();
    }

    public int getLimit() {
        return limit;
    }

    /** Token of the next page; null for the first page. */
    public String getPageToken() {
        return pageToken;
    }

    public String token() {
        return pageToken;
    }

    public String cursor() {
        return pageToken;
    }

    /** Number (from 1) of the next page to ask for. */
    public int getPage() {
        return page;
    }

    public int page() {
        return page;
    }

    public List<T> getList() {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }

    public List<T> items() {
        return getList();
    }

    /** True while the last page came with a next-page token and with items. */
    public boolean hasMore() {
        return more;
    }

    /**
     * Appends one loaded page. [nextPageToken] is what the server gave for the page after it;
     * without one (or without items) there is no more to load.
     */
    public void addPage(String nextPageToken, List<? extends T> items) {
        if (items != null) {
            list.addAll(items);
        }
        pageToken = nextPageToken;
        page++;
        more = nextPageToken != null && !nextPageToken.isEmpty() && items != null && !items.isEmpty();
    }

    /** True when the list holds just the first page, i.e. the last load started it anew. */
    public boolean isRefresh() {
        return page == 2;
    }

    /** True once a page has been loaded into the list. */
    public boolean isLoadMore() {
        return page > 1;
    }

    public void update(String nextPageToken, List<? extends T> items) {
        addPage(nextPageToken, items);
    }

    /** As [update]; [total] (-1 when unknown) also ends the list once that many are loaded. */
    public void update(String nextPageToken, List<? extends T> items, int total) {
        addPage(nextPageToken, items);
        if (total >= 0 && list.size() >= total) {
            more = false;
        }
    }
}
