/*
 * Builds the launch intent for the profile variant of the video player.
 */
package com.kwai.dracarys.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class MyProfileVideoPlayActivity extends VideoPlayActivity {

  public static Intent createIntent(@NonNull Activity activity, @NonNull String dataType,  String dataLoaderCache,
      int currentPosition, @Nullable Bundle dataLoaderArgs, String userId) {
    // Preloads the tapped row when the intent is built, not when it is started.
    recordClick(dataLoaderCache, currentPosition);
    Intent i = new Intent(activity, MyProfileVideoPlayActivity.class);
    i.putExtra(DATA_TYPE_EXTRA, dataType);
    i.putExtra(CACHE_EXTRA, dataLoaderCache);
    i.putExtra(POSITION_EXTRA, currentPosition);
    i.putExtra(DATA_LOADER_ARGS_EXTRA, dataLoaderArgs);
    // Unlike the base builder, refreshing is off and the user id is added, which onCreate stores
    // as the shared detailId.
    i.putExtra(REFRESHABLE_EXTRA, false);
    i.putExtra(USER_ID_EXTRA, userId);
    return i;
  }
}
