/*
 * Saves downloads: rejects a non-2xx or bodiless response, creates the target's parent
 * directories, copies the body into the FileCallback's target file and returns that file as the
 * result's data.
 */
package app.network.okhttp.listener;

import com.seldatra.android.network.ResponseResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.network.callback.FileCallback;
import okhttp3.Response;

/**
 * Writes the body of a download to the callback's target file.
 */
public class FileResponseListener extends ResponseListener<File> {
    public FileResponseListener(FileCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseResult<File> parse(Response response) throws Exception {
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("HTTP " + response.code());
        }
        // The cast holds because the constructor takes only a FileCallback.
        File target = ((FileCallback) callback).target;
        File parent = target.getParentFile();
        // The result of mkdirs is not checked; if the directory is missing, FileOutputStream
        // throws and the request goes to onFailure.
        if (parent != null) {
            parent.mkdirs();
        }
        // An existing target file is overwritten; both streams close even when a read or write
        // throws, and a failed copy can leave a partial file.
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies 8192-byte chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        ResponseResult<File> result = new ResponseResult<>();
        result.data = target;
        return result;
    }
}
