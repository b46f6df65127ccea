/*
 * Relays activity results and permission results from a fragment to the fragments in its child
 * fragment manager. Activity results reach only added, non-hidden children, while permission
 * results reach every non-null child. Both methods are private and static.
 */
package com.velbeno.gifshow.recycler.helper;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public final class FragmentResultDispatcher {

  // Forwards the activity result to every added, visible fragment of the manager.
  private static void dispatchActivityResult(
      @NonNull Fragment fragment,
      int requestCode,
      int resultCode,
      Intent data
  ) {
    FragmentManager manager = fragment.getChildFragmentManager();
    if (manager != null) {
      List<Fragment> fragments = manager.getFragments();
      // A null or empty child list ends the dispatch with nothing delivered.
      if (fragments == null || fragments.isEmpty()) {
        return;
      }
      for (Fragment frag : fragments) {
        if (frag != null && frag.isAdded()) {
          if (!frag.isHidden()) {
            frag.onActivityResult(requestCode, resultCode, data);
          }
        }
      }
    }
  }

  // Forwards the permission result to every fragment of the manager.
  private static void dispatchPermissionResult(
      @NonNull Fragment fragment,
      int requestCode,
      @NonNull String[] permissions,
      @NonNull int[] grantResults
  ) {
    FragmentManager manager = fragment.getChildFragmentManager();
    List<Fragment> fragments = manager.getFragments();
    // There is no isAdded or isHidden filter here, unlike the activity-result path, so hidden
    // children also receive the permission result.
    if (fragments != null) {
      for (Fragment frag : fragments) {
        if (frag != null) {
          frag.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
      }
    }
  }
}
