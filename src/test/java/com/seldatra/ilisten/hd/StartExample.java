package com.seldatra.ilisten.hd;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.common.util.PreferenceStore;
import app.network.request.HttpRequest;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldatra.ilisten.story.service.PlayerService;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import server.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program on the Robolectric host: the Application from the manifest, then the launcher activity, which
 * goes on as the app does. Prints the texts the screen shows and writes target/start.png.
 * Run: mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.route=/some/route]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // The host's part before the app's start (native graphics, free storage, route tables) is TestApp's.
        // -Dserver.data=DIR: the content server's stand-in answers from DIR, and the app's requests go to it.
        String data = System.getProperty("server.data", "");
        ContentServer server = data.isEmpty() ? null : new ContentServer(new File(data));
        if (server != null) {
            PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, server.baseUrl());
        }
        // The system's part of binding a service: it creates the app's player service (the manifest's media browser
        // service) and hands its binder, taken when the first client binds (the service binds itself as it is
        // created), to whoever binds it.
        Intent bind = new Intent("android.media.browse.MediaBrowserService");
        ServiceController<PlayerService> player = Robolectric.buildService(PlayerService.class, bind);
        Binder binder = new Binder() {
            IBinder service;

            IBinder service() {
                if (service == null) {
                    service = player.get().onBind(bind);
                }
                return service;
            }

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return service().queryLocalInterface(descriptor);
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service().transact(code, data, reply, flags);
            }
        };
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayerService.class), binder);
        player.create();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());

        Intent intent;
        String route = System.getProperty("start.route", "");
        if (route.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            ARouter.getInstance().build(route).navigation();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // Lets the screen go on as the app does: its requests answer and its handlers run.
        for (int i = 0; i < 20; i++) {
            if (i % 10 == 0) {
                // The system's connectivity broadcast is sticky: a receiver the screen registered (the home's, then
                // its panel's) gets it once it has registered.
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("Screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + dialog.getClass().getName());
            root = dialog.getWindow().getDecorView();
        }
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
        if (server != null) {
            server.stop();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
