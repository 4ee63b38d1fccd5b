/*
 * Stand-in for RxPermissions 0.10.x (com.tbruyelle.rxpermissions2.RxPermissions): checks
 * permissions with ContextCompat.checkSelfPermission and asks for the missing ones through the
 * activity (its ActivityResultRegistry, i.e. ActivityCompat.requestPermissions), answering from
 * onRequestPermissionsResult.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public class RxPermissions {
    private static final AtomicInteger REQUESTS = new AtomicInteger();
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * This asks ContextCompat on every API level. The library's isGranted answers true outright
     * before Android 6.
     */
    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One Permission per name, in the order given. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) if (!isGranted(p)) missing.add(p);
            if (missing.isEmpty()) return Observable.fromIterable(answers(permissions, null));
            return Observable.<Permission>create(emitter -> {
                @SuppressWarnings("unchecked")
                ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
                launcher[0] = activity.getActivityResultRegistry().register("rxpermissions#" + REQUESTS.incrementAndGet(),
                        new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                            launcher[0].unregister();
                            for (Permission p : answers(permissions, result)) emitter.onNext(p);
                            emitter.onComplete();
                        });
                launcher[0].launch(missing.toArray(new String[0]));
            });
        });
    }

    private List<Permission> answers(String[] permissions, Map<String, Boolean> result) {
        List<Permission> answers = new ArrayList<>();
        for (String p : permissions) {
            boolean granted = isGranted(p) || (result != null && Boolean.TRUE.equals(result.get(p)));
            answers.add(new Permission(p, granted, !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, p)));
        }
        return answers;
    }
}
