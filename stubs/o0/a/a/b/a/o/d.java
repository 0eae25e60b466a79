/*
 * Small working replacement for DanmakuFlameMaster (bilibili), which no registry serves: the danmaku
 * settings (DanmakuContext). Only the members the app calls, under the shrunk names its files use.
 */
package o0.a.a.b.a.o;

import java.util.HashMap;
import java.util.Map;

public class d {

    /** settings whose change is announced */
    public enum b {
        DANMAKU_STYLE,
        DUPLICATE_MERGING_ENABLED,
        SCROLL_SPEED_FACTOR,
        SCALE_TEXTSIZE,
        MAXIMUN_LINES,
        OVERLAPPING_ENABLE,
        DANMAKU_MARGIN
    }

    /** text size scale */
    public float a = 1.0f;
    /** margin between lines */
    public int b = 0;
    /** scroll speed factor */
    public float c_3 = 1.0f;
    /** duplicate merging on */
    public boolean e = false;
    /** view stuffer */
    public k f;
    /** maximum lines set */
    public boolean g = false;
    /** overlapping rule set */
    public boolean h = false;
    /** displayer */
    public a i = new a();
    /** flag values */
    public h j = new h();
    /** factory */
    public c l = new c();

    /** registered filters by tag */
    public final Map<String, Object> filters = new HashMap<>();
    /** last announced value of each setting */
    public final Map<b, Object[]> changes = new HashMap<>();

    /** announces a changed setting */
    public void a(b setting, Object... values) {
        changes.put(setting, values);
    }

    /** registers (or, with null data, removes) a filter */
    public void b(String tag, Object data, boolean primary) {
        if (data == null) {
            filters.remove(tag);
        } else {
            filters.put(tag, data);
        }
    }

    /** maximum number of lines for a type, 0 = no limit */
    public int maxLines(int type) {
        Object value = filters.get("1018_Filter");
        if (value instanceof Map) {
            Object lines = ((Map<?, ?>) value).get(type);
            if (lines instanceof Integer) {
                return (Integer) lines;
            }
        }
        return 0;
    }
}
