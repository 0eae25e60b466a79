package app.upgrade;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts downloaded apk files (finished or partial) that don't belong to the current version.
 */
public final class ApkFileFilter implements FilenameFilter {
    public final String currentPrefix;

    public ApkFileFilter(String currentPrefix) {
        this.currentPrefix = currentPrefix;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith("v-")
                && (name.endsWith(".apk") || name.endsWith(".apk.dl"))
                && !name.startsWith(currentPrefix);
    }
}
