/*
 * Small working replacement for DanmakuFlameMaster (bilibili), which no registry serves: a set of
 * danmakus (IDanmakus). Only the members the app calls, under the shrunk names its files use.
 */
package o0.a.a.b.a;

public interface j {
    /** the last danmaku of the set, or null */
    b f();

    /** adds a danmaku */
    boolean g(b danmaku);

    int size();

    java.util.List<b> items();
}
