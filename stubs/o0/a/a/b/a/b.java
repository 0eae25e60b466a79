/*
 * Small working replacement for DanmakuFlameMaster (bilibili), which no registry serves: one danmaku
 * (BaseDanmaku). Only the members the app calls, under the shrunk names its files use.
 */
package o0.a.a.b.a;

public class b {
    /** start time in milliseconds */
    public long a;
    /** type (1 = scrolling right to left) */
    public int b;
    /** text, also used by the app as the key of its item */
    public CharSequence c;
    /** text colour */
    public int d = 0xFFFFFFFF;
    /** text size in pixels */
    public float e;
    /** padding in pixels */
    public int f;
    /** priority (1 = always shown) */
    public int g;
    /** scroll duration in milliseconds */
    public long h;
    /** id of the user who sent it */
    public int r;
    /** timer it is shown against */
    public d s;
    /** the context's flag values it was created with */
    public Object w;

    /** set by the view once it was drawn */
    public boolean shown;
    /** line the view placed it on (-1 = not placed yet) */
    public int line = -1;
    /** last drawn bounds, for clicks */
    public final android.graphics.RectF bounds = new android.graphics.RectF();

    public b(int type) {
        b = type;
    }

    /** sets the start time */
    public void p(long time) {
        a = time;
    }

    /** whether it was shown on screen */
    public boolean m() {
        return shown;
    }

    /** whether it is on screen at the given time */
    public boolean isVisibleAt(long time) {
        return time >= a && time < a + h;
    }
}
