package com.evmeria.android.ilisten.tv.utils.download;

/** The course of one download of DownloadManager. */
public interface DownloadCallback {
    void onStart();

    /** [progress] percent of [total] bytes are in. */
    void onProgress(long total, int progress);

    void onSuccess(String path, String name, long size);

    /** After onSuccess or onError: the download is over. */
    void onCompleted();

    void onError(Throwable e);
}
