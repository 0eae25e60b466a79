package app.network.callback;

import java.io.File;

import app.network.request.BaseResultCallback;

/**
 * Receives a downloaded file; the body is written to target.
 */
public abstract class FileCallback extends BaseResultCallback<File> {
    public final File target;

    public FileCallback(File target) {
        this.target = target;
    }
}
