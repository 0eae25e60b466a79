/*
 * Holds one upload's file, part file name, media type and size, with the size read from the file
 * when constructed. MediaType is not serializable, so it is marked transient, written as its
 * string after the default fields and parsed back on read.
 */
package app.network.okhttp.body;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.MediaType;

/**
 * 文件信息
 *
 */
public class FileWrapper implements Serializable {
    private static final long serialVersionUID = -2356139899636767776L;

    public File file;
    public String fileName;
    public transient MediaType mediaType;
    public long fileSize;

    public FileWrapper(File file, String fileName, MediaType mediaType) {
        this.file = file;
        this.fileName = fileName;
        this.mediaType = mediaType;
        // File.length returns 0 for a missing file, so fileSize becomes 0 rather than raising an
        // error.
        this.fileSize = file.length();
    }

    // 自定义序列化和反序列化逻辑
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Reads in the same order writeObject wrote: default fields first, then the media type
        // string.
        mediaType = MediaType.parse((String) in.readObject());
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // mediaType must be non-null here, or serialization fails with a NullPointerException.
        out.writeObject(mediaType.toString());
    }

    @Override
    public String toString() {
        return "FileWrapper{" +
                "file=" + file +
                ", fileName=" + fileName +
                ", contentType=" + mediaType +
                ", fileSize=" + fileSize +
                '}';
    }
}
