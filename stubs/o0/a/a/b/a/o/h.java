/*
 * Small working replacement for DanmakuFlameMaster (bilibili), which no registry serves: the flags
 * that tell cached measures and filters are stale (GlobalFlagValues).
 */
package o0.a.a.b.a.o;

public class h {
    public int filterFlag;
    public int measureFlag;
    public int visibleFlag;

    /** filters changed */
    public void a() {
        filterFlag++;
    }

    /** sizes changed */
    public void b() {
        measureFlag++;
    }

    /** visibility changed */
    public void c() {
        visibleFlag++;
    }
}
