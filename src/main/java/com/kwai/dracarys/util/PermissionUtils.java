/*
 * Checks runtime permissions and asks for a missing one through a headless fragment added to the
 * activity. The fragment asks the system in onCreate, publishes the answer on its subject and then
 * removes itself.
 */
package com.kwai.dracarys.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions: whether one is granted, asking the user for it, and the hint shown when
 * it is refused.
 */
public final class PermissionUtils {
  private static final String TAG = "permission_request";

  private PermissionUtils() {
  }

  public static boolean hasPermission(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }

  /** Asks for the permission unless it is granted; emits the one result. */
  public static Observable<Permission> request(Activity activity, String permission) {
    // A permission that is already granted is answered at once, with no fragment and no dialog, as
    // granted with no rationale to show.
    if (hasPermission(activity, permission)) {
      return Observable.just(new Permission(permission, true, false));
    }
    // The permission is set before the fragment is added, so it is there when onCreate asks for
    // it.
    RequestFragment fragment = new RequestFragment();
    fragment.permission = permission;
    ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
        .add(fragment, TAG).commitAllowingStateLoss();
    return fragment.result;
  }

  /** Whether the permission is granted once asked for. */
  public static Observable<Boolean> requestPermission(Activity activity, String permission) {
    return request(activity, permission).map(result -> result.granted);
  }

  public static void showPermissionHint(Context context, String hint) {
    Toast.makeText(context, hint, Toast.LENGTH_LONG).show();
  }

  /** Asks for one permission and hands on the user's answer. */
  public static final class RequestFragment extends Fragment {
    /**
     * When this is null, onCreate asks for nothing and no result is published.
     */
    String permission;
    final PublishSubject<Permission> result = PublishSubject.create();

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (permission == null) {
        return;
      }
      requestPermissions(new String[] {permission}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
      // An empty result array, which the system gives when the request is interrupted, counts as
      // refused.
      boolean granted = grantResults.length > 0
          && grantResults[0] == PackageManager.PERMISSION_GRANTED;
      // The subject gets exactly one result and then completes, so each subscriber sees a single
      // answer.
      result.onNext(new Permission(permission, granted,
          shouldShowRequestPermissionRationale(permission)));
      result.onComplete();
      // The fragment removes itself after answering, so the next request adds a fresh one.
      getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
  }
}
