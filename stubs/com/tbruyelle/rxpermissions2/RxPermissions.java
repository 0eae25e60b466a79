/*
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions 0.x, not served by the registry),
 * only the members the TV app calls: b(...) (requestEach in the library) asks the system for the
 * permissions through a fragment without a view and emits one Permission per name, granted ones
 * at once.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private boolean logging;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /** Asks for [permissions]; emits each one's answer (requestEach). */
    public Observable<Permission> b(final String... permissions) {
        List<Permission> granted = new ArrayList<>();
        List<String> ask = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                granted.add(new Permission(p, true, false));
            } else {
                ask.add(p);
            }
        }
        if (ask.isEmpty()) {
            return Observable.fromIterable(granted);
        }
        if (logging) Log.d(TAG, "requesting " + ask);
        RequestFragment fragment = new RequestFragment();
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.beginTransaction().add(fragment, TAG).commitNow();
        Observable<Permission> asked = fragment.request(ask.toArray(new String[0]));
        return Observable.fromIterable(granted).concatWith(asked);
    }

    /** The fragment without a view that receives the system's answer. */
    public static class RequestFragment extends Fragment {
        private final PublishSubject<Permission> subject = PublishSubject.create();

        Observable<Permission> request(String[] permissions) {
            requestPermissions(permissions, 42);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                boolean ok = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], ok, !ok && shouldShowRequestPermissionRationale(permissions[i])));
            }
            subject.onComplete();
            if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
