/*
 * Turns status bar icons dark on devices that expose vendor window flags, which it reaches by
 * reflection, and on API 23 and above lets the layout extend under the status bar.
 * setLightStatusBar runs both vendor paths in turn and then sets the layout flags. Each vendor
 * method catches every exception, so on a device without those classes or fields the call changes
 * nothing and reports nothing.
 */
package app.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper {

    /**
     * 设置小米、魅族状态栏深色图标，6.0及以上让布局延伸到状态栏下方
     */
    @TargetApi(23)
    public static void setLightStatusBar(Activity activity) {
        setMiuiDarkMode(activity, true); // 小米
        setMeizuDarkMode(activity, true); // 魅族

        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            // This replaces any system UI visibility flags set earlier with just these two.
            // Content is then laid out as if the status bar were absent, so views must leave room
            // for it themselves.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 设置小米状态栏图标为深色
     *
     * @param darkmode 是否把状态栏文字及图标颜色设置为深色
     */
    public static void setMiuiDarkMode(@NonNull Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is not used.
            int darkModeFlag = field.getInt(layoutParams);
            Method method = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. Because the mask is only the dark flag, only
            // that bit changes: darkmode false passes 0 and clears it.
            method.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception ignored) {
        }
    }

    /**
     * 设置魅族状态栏图标为深色
     *
     * @param dark 是否把状态栏文字及图标颜色设置为深色
     */
    public static void setMeizuDarkMode(@NonNull Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // null is accepted because the flag field is static.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                // Only the dark bit is set or cleared; the other meizuFlags bits keep their
                // values.
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The changed flags reach the window only when lp is written back through
            // setAttributes.
            activity.getWindow().setAttributes(lp);
        } catch (Exception ignored) {
        }
    }


}
