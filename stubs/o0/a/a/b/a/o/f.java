/*
 * Small working replacement for DanmakuFlameMaster (bilibili), which no registry serves: a danmaku
 * list sorted by start time (Danmakus). Only the members the app calls, under the shrunk names its
 * files use.
 */
package o0.a.a.b.a.o;

import java.util.ArrayList;
import java.util.List;

import o0.a.a.b.a.b;
import o0.a.a.b.a.j;

public class f implements j {
    private final List<b> list = new ArrayList<>();
    private final boolean duplicateMerging;

    /** sortType is kept for the callers; the list is always ordered by start time */
    public f(int sortType, boolean duplicateMerging) {
        this.duplicateMerging = duplicateMerging;
    }

    @Override
    public synchronized b f() {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    @Override
    public synchronized boolean g(b danmaku) {
        if (danmaku == null) {
            return false;
        }
        if (duplicateMerging) {
            for (b item : list) {
                if (item.a == danmaku.a && item.c != null && item.c.equals(danmaku.c)) {
                    return false;
                }
            }
        }
        int i = list.size();
        while (i > 0 && list.get(i - 1).a > danmaku.a) {
            i--;
        }
        list.add(i, danmaku);
        return true;
    }

    @Override
    public synchronized int size() {
        return list.size();
    }

    @Override
    public synchronized List<b> items() {
        return new ArrayList<>(list);
    }

    public synchronized void clear() {
        list.clear();
    }
}
