package com.kwai.dracarys.post;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.publish.PublishEditActivity;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The album: the device's photos and videos (camera, pictures and movies folders), newest first.
 * Opened to pick an image (ACTION_PICK, e.g. a new avatar) it returns the picked image's Uri;
 * opened from the profile it lists the videos and sends the picked one to be published.
 */
public class AlbumActivity extends BaseActivity {
  private static final int SPAN_COUNT = 4;
  private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".webp"};
  private static final String[] VIDEO_TYPES = {".mp4", ".3gp", ".mkv", ".webm"};
  boolean pickImage;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_album);
    pickImage = Intent.ACTION_PICK.equals(getIntent().getAction());
    findViewById(R.id.album_close).setOnClickListener(v -> finish());
    RecyclerAdapter<File> adapter = new RecyclerAdapter<File>() {
      @Override
      protected PresenterViewHolder onCreatePresenterViewHolder(ViewGroup parent, int viewType) {
        return new PresenterViewHolder(ViewUtils.inflate(parent, R.layout.album_item),
            new PresenterBase().add(new AlbumItemPresenter()));
      }
    };
    List<File> media = new ArrayList<>();
    for (String folder : new String[] {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES,
        Environment.DIRECTORY_MOVIES}) {
      collect(Environment.getExternalStoragePublicDirectory(folder), pickImage ? IMAGE_TYPES : VIDEO_TYPES, media);
    }
    media.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
    adapter.setList(media);
    RecyclerView list = findViewById(R.id.album_list);
    list.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
    list.setAdapter(adapter);
    findViewById(R.id.album_empty).setVisibility(media.isEmpty() ? View.VISIBLE : View.GONE);
  }

  private static void collect(File dir, String[] types, List<File> into) {
    File[] files = dir == null ? null : dir.listFiles();
    if (files == null) {
      return;
    }
    for (File file : files) {
      if (file.isDirectory()) {
        collect(file, types, into);
      } else {
        for (String type : types) {
          if (file.getName().toLowerCase(Locale.US).endsWith(type)) {
            into.add(file);
          }
        }
      }
    }
  }

  void onPick(File file) {
    if (pickImage) {
      setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    } else {
      startActivity(new Intent(this, PublishEditActivity.class).putExtra(PublishEditActivity.KEY_FILE, file));
    }
    finish();
  }
}
