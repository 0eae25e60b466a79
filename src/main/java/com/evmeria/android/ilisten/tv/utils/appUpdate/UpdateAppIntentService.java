/*
 * Downloads an APK on the IntentService worker thread and reports progress to listeners over the
 * default EventBus. Callers use startDownload, which puts the URL and file name into an intent
 * with the download action. onHandleIntent reads them back and passes them to
 * DownloadManager.download with a callback. That callback turns progress, success and error into
 * DownloadEvent posts.
 */
package com.evmeria.android.ilisten.tv.utils.appUpdate;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import com.evmeria.android.ilisten.tv.event.DownloadEvent;
import com.evmeria.android.ilisten.tv.utils.download.DownloadCallback;
import com.evmeria.android.ilisten.tv.utils.download.DownloadManager;
import org.greenrobot.eventbus.EventBus;

/**
 * 更新APK
 */
public class UpdateAppIntentService extends IntentService {
    /**
     * onHandleIntent acts only on intents that carry this action.
     */
    private static final String ACTION_DOWNLOAD = "intentservice.action.download";

    /**
     * These extra keys must match between startDownload and onHandleIntent, or the values read
     * back are null.
     */
    private static final String EXTRA_PARAM1 = "downloadUrl";
    private static final String EXTRA_PARAM2 = "fileName";
    public UpdateAppIntentService() {
        // The name is given to the IntentService worker thread.
        super("UpdateAppIntentService");
    }

    public static void startDownload(Context context, String downloadUrl,
                                     String fileName) {
        Intent intent = new Intent(context, UpdateAppIntentService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra(EXTRA_PARAM1, downloadUrl);
        intent.putExtra(EXTRA_PARAM2, fileName);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or any other action, is ignored without starting a download.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DOWNLOAD.equals(action)) {
                final String downloadUrl = intent.getStringExtra(EXTRA_PARAM1);
                final String fileName = intent.getStringExtra(EXTRA_PARAM2);
                handleDownload(downloadUrl, fileName);
            }
        }
    }

    private void handleDownload(String downloadUrl, String fileName) {
        DownloadManager.download(downloadUrl, fileName, new DownloadCallback()
        {
            @Override
            public void onProgress(long total, int progress) {
                // Only the progress value is posted, as a string (for example 42 becomes "42");
                // total is not forwarded.
                EventBus.getDefault().post(new DownloadEvent(progress+"", DownloadEvent.DownloadState.DOWNING));
            }

            @Override
            public void onCompleted() {
                Log.e("handleUpdate","onCompleted");
                // The service is stopped here and in onError; onSuccess does not stop it.
                stopSelf();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("handleUpdate","onError");
                // There is no file path on failure, so the event carries null and only the ERROR
                // state matters.
                EventBus.getDefault().post(new DownloadEvent(null, DownloadEvent.DownloadState.ERROR));
                e.printStackTrace();
                stopSelf();
            }

            @Override
            public void onSuccess(String path, String name, long size) {
                Log.e("handleUpdate","onSucess" + path +"     ---onSucess name"+ name);
                // Listeners receive the downloaded file's path as the event payload.
                EventBus.getDefault().post(new DownloadEvent(path, DownloadEvent.DownloadState.SUCCESS));
            }

            @Override
            public void onStart() {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("onDestory____MyIntentService");
    }
}
