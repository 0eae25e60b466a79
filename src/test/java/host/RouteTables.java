package host;

import android.content.Context;
import android.content.pm.PackageInfo;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The JVM host's part of ARouter.init: on a device ARouter finds its route tables by scanning the APK's dex files,
 * which a JVM has none of. Here the compiled tables are listed from the class path and handed to ARouter through its
 * own route-map cache (the shared preferences it reads when the app version is unchanged).
 */
public final class RouteTables {
    private RouteTables() {
    }

    public static void load(Context context) throws Exception {
        String pkg = "com.alibaba.android.arouter.routes";
        Set<String> names = new HashSet<>();
        File dir = new File(RouteTables.class.getClassLoader().getResource(pkg.replace('.', '/')).toURI());
        for (String file : dir.list()) {
            if (file.endsWith(".class")) {
                names.add(pkg + "." + file.substring(0, file.length() - ".class".length()));
            }
        }
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", names)
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit();
        LogisticsCenter.init(context, DefaultPoolExecutor.getInstance());
    }
}
