/*
 * Small working replacement for DanmakuFlameMaster (bilibili), which no registry serves: the danmaku
 * source (BaseDanmakuParser). Only the members the app calls, under the shrunk names its files use.
 */
package o0.a.a.b.b;

import o0.a.a.b.a.d;
import o0.a.a.b.a.j;

public abstract class a {
    /** timer the danmakus are shown against */
    public d a;
    /** displayer */
    public o0.a.a.b.a.o.a f;

    /** builds the danmakus */
    public abstract j a();
}
