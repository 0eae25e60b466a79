/*
 * Small working replacement for DanmakuFlameMaster (bilibili), which no registry serves: the
 * displayer (AndroidDisplayer) with its paint settings. Only the members the app calls, under the
 * shrunk names its files use.
 */
package o0.a.a.b.a.o;

import android.text.TextPaint;

public class a {

    /** paint settings (DisplayerConfig) */
    public static class a_2 {
        /** shadow on */
        public boolean n = false;
        /** stroke on */
        public boolean p = true;
        /** projection on */
        public boolean r = false;
        /** paint of the text */
        public final TextPaint c = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        /** stroke width */
        public float j = 3.5f;
        /** margin between lines in pixels */
        public int y = 0;
    }

    public a_2 c = new a_2();
    /** screen density */
    public float i = 1.0f;
    /** text size scale */
    public float scaleTextSize = 1.0f;
    /** draws the danmakus as views */
    public k stuffer;

    /** forgets cached text sizes */
    public void a() {
        if (stuffer != null) {
            stuffer.clearCache();
        }
    }

    /** sets the text size scale */
    public void g(float scale) {
        scaleTextSize = scale;
    }

    /** sets the view stuffer */
    public void e(k stuffer) {
        this.stuffer = stuffer;
    }
}
