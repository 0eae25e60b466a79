package host;

import android.content.Context;
import android.content.pm.PackageInfo;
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
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The JVM host's part of ARouter.init, done before the app's own start runs: on a device ARouter finds its route
 * tables by scanning the APK's dex files, which a JVM has none of. Here the compiled tables are listed from the class
 * path and handed to ARouter through its own route-map cache (the shared preferences it reads when the app version is
 * unchanged); the app's start (MainLifecycle) then calls ARouter.init and starts the modules as on a device.
 */
public final class RouteTables {
    private RouteTables() {
    }

    public static void prepare(Context context) throws Exception {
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
        // ARouter keeps its state in statics, which outlive one test's Application: forget the last start, so that
        // this Application's start initialises it again from the tables.
        flag("com.alibaba.android.arouter.launcher.ARouter", "hasInit");
        flag("com.alibaba.android.arouter.launcher._ARouter", "hasInit");
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        // ARouter runs interceptors on its thread pool; the host runs them on the calling thread, so that a
        // navigation has gone through them (and started its activity) when navigation() returns.
        ARouter.setExecutor(new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    private static void flag(String owner, String name) throws Exception {
        Field field = Class.forName(owner).getDeclaredField(name);
        field.setAccessible(true);
        field.setBoolean(null, false);
    }

    private static void add(Set<String> names, String entry, String path) {
        if (entry.startsWith(path) && entry.endsWith(".class") && entry.indexOf('/', path.length()) < 0) {
            names.add(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'));
        }
    }
}
