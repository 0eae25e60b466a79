package host;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import com.alibaba.android.arouter.core.InterceptorServiceImpl;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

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
        String path = pkg.replace('.', '/') + "/";
        for (URL url : Collections.list(RouteTables.class.getClassLoader().getResources(path))) {
            if (url.getProtocol().equals("jar")) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        add(names, entry.getName(), path);
                    }
                }
            } else {
                for (String file : new File(url.toURI()).list()) {
                    add(names, path + file, path);
                }
            }
        }
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", names)
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit();
        // The app's own start calls ARouter.init; on a plain Application the host does.
        ARouter.init((Application) context.getApplicationContext());
        // ARouter's interceptor index refuses a priority loaded twice, and the tables are loaded again for every test:
        // empty it, and drop the interceptor service so that it takes up the loaded interceptors again.
        Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
        ((Map<?, ?>) field(warehouse, "interceptorsIndex")).clear();
        ((List<?>) field(warehouse, "interceptors")).clear();
        ((Map<?, ?>) field(warehouse, "providers")).remove(InterceptorServiceImpl.class);
        // A group loaded by an earlier test stays in ARouter's route cache, where its paths are then found under any
        // group: empty it, so that each test finds a route only through the group its tables give it.
        ((Map<?, ?>) field(warehouse, "routes")).clear();
        // ARouter runs interceptors on its thread pool; the host runs them on the calling thread, so that a
        // navigation has gone through them (and started its activity) when navigation() returns.
        LogisticsCenter.init(context, new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        // ARouter keeps its state in statics, which outlive one test: bind its interceptor service to the loaded tables.
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
    }

    private static Object field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void add(Set<String> names, String entry, String path) {
        if (entry.startsWith(path) && entry.endsWith(".class") && entry.indexOf('/', path.length()) < 0) {
            names.add(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'));
        }
    }
}
