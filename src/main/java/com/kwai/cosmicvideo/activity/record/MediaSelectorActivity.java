/*
 * Lets the user pick one image from local storage and returns its path to the caller as the
 * result. Two loader-backed adapters drive the screen: PhotoGridAdapter on loader 0 fills the
 * grid, and AlbumListAdapter on loader 2 fills a slide-up album list. Choosing an album stores it
 * in selectedAlbum and restarts loader 0, so the grid reloads from that album's folder. Tapping a
 * photo in mode 1 sets the result and finishes. A long press opens the image in an external
 * viewer. The albumListVisible flag and the wrapper's visibility together decide whether the album
 * list is shown or hidden.
 */
package com.kwai.cosmicvideo.activity.record;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.cosmicvideo.MediaSource;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.activity.BaseActivity;
import com.kwai.cosmicvideo.adapter.LoaderListAdapter;
import com.kwai.cosmicvideo.image.KwaiImageView;
import com.kwai.cosmicvideo.media.Album;
import com.kwai.cosmicvideo.media.MediaItem;
import com.kwai.cosmicvideo.util.MediaFileUtils;
import com.kwai.cosmicvideo.util.ViewHolder;
import com.kwai.cosmicvideo.widget.KwaiActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class MediaSelectorActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Filled by loader 2; the item clicked at a position becomes selectedAlbum.
     */
    AlbumListAdapter albumAdapter;
    private ListView albumListView;
    LinearLayout albumListWrapper;
    /**
     * Set to true when the show animation begins and to false when the hide animation starts. It
     * stops repeated show or hide calls while an animation is running.
     */
    boolean albumListVisible;
    Button dirSelectButton;
    View emptyView;
    GridView gridView;
    PhotoGridAdapter photoAdapter;
    View rightButton;
    TextView checkedPrompt;

    /**
     * Decides whether album rows show a thumbnail or a play icon, and supplies the aggregate
     * album. The photo grid itself always loads through MediaSource.imageSource().
     */
    MediaSource<?> mediaSource = MediaSource.imageSource();
    /**
     * Null or an album with an empty path means all images. Read by PhotoGridAdapter.loadItems
     * each time loader 0 runs.
     */
    Album selectedAlbum;
    /**
     * Read from the "MODE" extra, default 1. Only mode 1 sets a title, the prompt text, and a
     * result on tap.
     */
    int mode = 1;

    /**
     * Grid adapter whose items are MediaItem photos. The loader machinery in LoaderListAdapter
     * calls loadItems off the main thread, and getView lays out square thumbnails four per row.
     */
    final class PhotoGridAdapter extends LoaderListAdapter 
    {
        public PhotoGridAdapter(Context context) {
            super(context);
        }

        private MediaItem getPhoto(int position) {
            return (MediaItem) super.getItem(position);
        }

        @Override
        protected final Collection loadItems(android.support.v4.content.Loader loader, Bundle args) {
            Collection collection;
            // With no album chosen, or an album with no path, the full image source is queried,
            // and each item is added to the adapter as soon as it loads.
            if (selectedAlbum == null || TextUtils.isEmpty(selectedAlbum.path)) {
                collection = MediaSource.imageSource().loadMedia(loader, new MediaSource.OnMediaLoadedListener() {
                    @Override
                    public final void onMediaLoaded(Object obj) {
                        PhotoGridAdapter.this.addLoadedItem((MediaItem) obj);
                    }
                });
            } else {
                File file = new File(selectedAlbum.path);
                if (!file.exists()) {
                    android.util.Log.w("", "Path is null or non-exists for album loader");
                    // A missing album folder gives an empty collection after logging a warning.
                    return new ArrayList(0);
                } else {
                    // Both initLoader and restartLoader pass null args here, so in practice the
                    // default media pattern is used. A custom "PATTERN" string is compiled with
                    // flag 2, which is Pattern.CASE_INSENSITIVE.
                    String pattern = (args == null ? "" : args.getString("PATTERN"));
                    Pattern p = TextUtils.isEmpty(pattern) ? MediaFileUtils.getDefaultPattern() : Pattern.compile(pattern, 2);
                    List<MediaItem> photos = new LinkedList();
                    try {
                        File[] files = file.listFiles();
                        if (files != null) {
                            for (File f : files) {
                                // Stops listing once the loader has been abandoned; the partial
                                // list is then sorted and returned.
                                if (loader.isAbandoned()) {
                                    break;
                                }
                                if (!f.isHidden()) {
                                    if (f.canRead() && p.matcher(f.getName()).matches()) {
                                        // The id comes from the File's hashCode and the date from
                                        // MediaSource.resolveDate. The other numeric fields are
                                        // zero, so mediaType 0 lets onItemClick accept the item.
                                        MediaItem photo = new MediaItem(f.hashCode(), f.getAbsolutePath(), 0L, MediaSource.resolveDate(f.lastModified(), f.getAbsolutePath()), 0);
                                        photos.add(photo);
                                        // Each match is also pushed to the adapter at once, so the
                                        // grid fills while the folder is still being scanned. The
                                        // returned list is the sorted copy.
                                        addLoadedItem(photo);
                                    }
                                }
                            }
                            // newest first
                            Collections.sort(photos, new Comparator<MediaItem>() {
                                @Override
                                public final int compare(MediaItem a, MediaItem b) {
                                    return b.date > a.date ? 1 : b.date < a.date ? -1 : 0;
                                }
                            });
                        }
                    } catch (Throwable th) {
                    }
                    // If listing throws, whatever was gathered so far is returned, possibly
                    // unsorted.
                    return photos;
                }
            }
            return collection;
        }

        /**
         * Returns the zero-based row index of the last grid row for four columns. The division is
         * integer division before Math.floor. For example, 10 items give 10/4 = 2 with remainder
         * 2, so the index is 2. 8 items give 2 with remainder 0, so the index drops to 1.
         */
        private int lastRowIndex() {
            int spanCount = 4;
            int index = (int) Math.floor((double) (getCount() / spanCount));
            if (getCount() % spanCount == 0) {
                index--;
            }
            return index;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_square_photo, parent, false);
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) convertView.findViewById(R.id.photo_wrapper).getLayoutParams();
            KwaiImageView imageView;
            int size;
            int itemVerticalSpacing;
            // items of the last row: re-layout when all rows no longer fit into the grid's height
            if (position > (lastRowIndex() * 4) - 1) {
                int gridViewWidth = MediaSelectorActivity.this.gridView.getWidth();
                int horizontalPadding = MediaSelectorActivity.this.gridView.getListPaddingLeft() * 3;
                // Estimates the height of all rows as (rows) times (width minus three left
                // paddings) divided by 4. For example, width 1000 and padding 10 give 970/4 = 242
                // per row, so 3 rows need 726, and a layout is requested only when the grid is
                // shorter than that.
                if ((lastRowIndex() + 1) * ((gridViewWidth - horizontalPadding) / 4) > MediaSelectorActivity.this.gridView.getHeight()) {
                    itemVerticalSpacing = 1;
                } else {
                    itemVerticalSpacing = 0;
                }
                if (itemVerticalSpacing != 0) {
                    convertView.requestLayout();
                }
            } else if (layoutParams.bottomMargin > 0) {
                layoutParams.bottomMargin = 0;
                convertView.requestLayout();
            }
            imageView = (KwaiImageView) convertView.findViewById(R.id.photo);
            size = imageView.getResources().getDimensionPixelSize(R.dimen.photo_box);
            imageView.setBackgroundResource(R.color.surface_color5_normal);
            imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            imageView.setPlaceHolderImage(R.drawable.placeholder);
            // Each cell asks for a decode sized to the photo_box dimension in both directions,
            // taken from the item's file path.
            imageView.bindUri(Uri.fromFile(new File(getPhoto(position).path)), size, size);
            return convertView;
        }

        @Override
        public final int getCount() {
            return super.getCount();
        }

        @Override
        public final Object getItem(int position) {
            // Returns the MediaItem at the position, so parent.getItemAtPosition in the click
            // handlers yields a MediaItem.
            return getPhoto(position);
        }
    }

    /**
     * Album list adapter filled by loader 2. Rows show the album name with its count and a cover
     * thumbnail, or a play icon for the video source.
     */
    final class AlbumListAdapter extends LoaderListAdapter<Album> {
        @Override
        protected final Collection<Album> loadItems(android.support.v4.content.Loader<Collection<Album>> loader, Bundle args) {
            List re = new ArrayList();
            try {
                // If loading or sorting throws, the trace is printed and re stays the empty list
                // it started as.
                re = MediaSelectorActivity.this.mediaSource.loadAlbums(loader);
                Collections.sort(re);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The aggregate album is inserted at index 0 after sorting, so it always stays first,
            // even when no albums loaded.
            re.add(0, MediaSelectorActivity.this.mediaSource.getAllAlbum());
            return re;
        }

        public AlbumListAdapter(Context context) {
            super(context);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_album, parent, false);
            }
            Album album = (Album) getItem(position);
            if (album != null) {
                // The ViewHolder is cached in the view's tag so recycled rows reuse their child
                // lookups.
                ViewHolder holder = (ViewHolder) convertView.getTag();
                if (holder == null) {
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                }
                ((TextView) holder.findView(R.id.label)).setText(album.name + " (" + album.count + ")");
                ImageView playButton = (ImageView) holder.findView(R.id.icon_video);
                KwaiImageView imageView = (KwaiImageView) holder.findView(R.id.icon);
                int size = imageView.getResources().getDimensionPixelOffset(R.dimen.photo_box);
                // Compared by reference against the shared video source. VISIBLE (0) and INVISIBLE
                // (4) swap the icons while keeping their space in the row.
                if (MediaSelectorActivity.this.mediaSource == MediaSource.videoSource()) {
                    imageView.setVisibility(4);
                    playButton.setVisibility(0);
                } else {
                    playButton.setVisibility(4);
                    imageView.setVisibility(0);
                }
                String url = album.coverPath;
                // A missing or empty cover path, or a file that does not exist, leaves the image
                // view unbound, so a recycled row can keep an older image.
                if (!TextUtils.isEmpty(url)) {
                    File file = new File(url);
                    if (file.exists()) {
                        imageView.setPlaceHolderImage(R.drawable.placeholder);
                        imageView.bindUri(Uri.fromFile(file), size, size);
                    }
                }
            }
            return convertView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_selector);
        this.mode = getIntent().getIntExtra("MODE", 1);
        KwaiActionBar kwaiActionBar = (KwaiActionBar) findViewById(R.id.title_root);
        // Mode 1 shows the "TITLE" extra, or the default select-photos title when that extra is
        // empty.
        if (this.mode == 1) {
            String intentExtra = getIntent().getStringExtra("TITLE");
            if (TextUtils.isEmpty(intentExtra)) {
                kwaiActionBar.setRightButtonAndTitle(0, R.string.select_photos);
            } else {
                kwaiActionBar.setRightButtonAndTitleText(0, intentExtra);
            }
        }
        this.rightButton = findViewById(R.id.right_btn);
        if (findViewById(R.id.left_btn) != null) {
            findViewById(R.id.left_btn).setOnClickListener(this);
        }
        this.photoAdapter = new PhotoGridAdapter(this);
        // The listeners read emptyView when they run, after it is assigned below. When nothing
        // loads, they hide the progress spinner and show a not-found message.
        this.photoAdapter.loadListener = new LoaderListAdapter.OnItemsLoadedListener<MediaItem>() {
            @Override
            public final void onItemsLoaded(Collection<MediaItem> collection) {
                if (collection == null || collection.isEmpty()) {
                    MediaSelectorActivity.this.emptyView.findViewById(R.id.progress).setVisibility(8);
                    ((TextView) MediaSelectorActivity.this.emptyView.findViewById(R.id.label)).setText(R.string.no_photo_found);
                }
            }
        };
        this.albumAdapter = new AlbumListAdapter(this);
        this.albumAdapter.loadListener = new LoaderListAdapter.OnItemsLoadedListener<Album>() {
            @Override
            public final void onItemsLoaded(Collection<Album> collection) {
                if (collection == null || collection.isEmpty()) {
                    MediaSelectorActivity.this.emptyView.findViewById(R.id.progress).setVisibility(8);
                    ((TextView) MediaSelectorActivity.this.emptyView.findViewById(R.id.label)).setText(R.string.no_albums);
                }
            }
        };
        this.emptyView = findViewById(R.id.empty);
        this.gridView = (GridView) findViewById(R.id.grid);
        this.gridView.setOnItemClickListener(this);
        this.gridView.setOnItemLongClickListener(this);
        // The grid shows emptyView until items arrive, so the progress spinner appears during the
        // first load.
        this.gridView.setEmptyView(this.emptyView);
        this.gridView.setAdapter(this.photoAdapter);
        this.dirSelectButton = (Button) findViewById(R.id.dir_select_btn);
        this.dirSelectButton.setOnClickListener(this);
        this.albumListWrapper = (LinearLayout) findViewById(R.id.album_list_wrapper);
        // With at least two children, tapping the first child of the wrapper closes the album
        // list.
        if (this.albumListWrapper.getChildCount() >= 2) {
            this.albumListWrapper.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    hideAlbumList();
                }
            });
        }
        this.albumListView = (ListView) findViewById(R.id.album_list);
        this.albumListView.setAdapter(this.albumAdapter);
        this.albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                MediaSelectorActivity.this.selectedAlbum = (Album) MediaSelectorActivity.this.albumAdapter.getItem(i);
                // A null album or one with an empty name shows the aggregate album's name on the
                // button. selectedAlbum is still stored as is.
                if (selectedAlbum == null || TextUtils.isEmpty(selectedAlbum.name)) {
                    dirSelectButton.setText(mediaSource.getAllAlbum().name);
                } else {
                    dirSelectButton.setText(selectedAlbum.name);
                }
                // Restarting loader 0 makes PhotoGridAdapter.loadItems run again with the new
                // selectedAlbum, replacing the grid contents.
                getSupportLoaderManager().restartLoader(0, null, photoAdapter);
                hideAlbumList();
            }
        });
        this.checkedPrompt = (TextView) findViewById(R.id.checked_prompt);
        if (this.mode == 1) {
            this.checkedPrompt.setText(R.string.select_a_pic);
        }
        // Loaders start only after both adapters and the grid are wired, so the callbacks find
        // their views in place.
        getSupportLoaderManager().initLoader(0, null, this.photoAdapter);
        getSupportLoaderManager().initLoader(2, null, this.albumAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back closes the album list while its wrapper is VISIBLE, which includes a fade-out still
        // in progress, instead of leaving the screen.
        if (this.albumListWrapper.getVisibility() == 0) {
            hideAlbumList();
        } else {
            super.onBackPressed();
        }
    }

    final void hideAlbumList() {
        // Does nothing unless the list is marked visible. The flag is cleared when the fade
        // starts, and the wrapper becomes GONE (8) only when the fade ends.
        if (this.albumListVisible) {
            this.albumListWrapper.setVisibility(0);
            Animation flaAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            Animation slAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
            flaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public final void onAnimationStart(Animation animation) {
                    albumListVisible = false;
                }

                @Override
                public final void onAnimationRepeat(Animation animation) {
                }

                @Override
                public final void onAnimationEnd(Animation animation) {
                    albumListWrapper.setVisibility(8);
                }
            });
            // Old animations are cleared first so a new fade and slide do not stack on one still
            // running.
            this.albumListWrapper.clearAnimation();
            this.albumListView.clearAnimation();
            this.albumListWrapper.setAnimation(flaAnim);
            this.albumListView.setAnimation(slAnim);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(flaAnim);
            set.addAnimation(slAnim);
            set.startNow();
            this.albumListWrapper.invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            finish();
        } else if (v.getId() == R.id.dir_select_btn) {
            Animation slAnim;
            // A visible wrapper means this tap closes the list. The list opens only when it is
            // both not visible and not already animating open.
            if (this.albumListWrapper.getVisibility() == 0) {
                hideAlbumList();
            } else if (!this.albumListVisible) {
                // The flag is set before the animations start so hideAlbumList can close the list
                // even during the slide-in.
                this.albumListVisible = true;
                this.albumListWrapper.setVisibility(0);
                Animation flaAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                slAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
                this.albumListWrapper.clearAnimation();
                this.albumListView.clearAnimation();
                this.albumListWrapper.setAnimation(flaAnim);
                this.albumListView.setAnimation(slAnim);
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(flaAnim);
                set.addAnimation(slAnim);
                set.startNow();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 16 with RESULT_OK (-1), RESULT_OK is passed on without data. For request 33,
        // the returned data is forwarded. Both then finish.
        if (requestCode == 16) {
            if (resultCode == -1) {
                setResult(-1);
                finish();
            }
        } else if (requestCode == 33 && resultCode == -1) {
            setResult(-1, data);
            finish();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        boolean ret = false;
        if (item == null) {
            ret = false;
        } else if (item instanceof File) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile((File) item), "image/*");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            ret = true;
        } else if (item instanceof MediaItem) {
            MediaItem spec = (MediaItem) item;
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(new File(spec.path)), "image/*");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            ret = true;
        } else {
            // Any other item type leaves the long press unconsumed.
            return ret;
        }
        return ret;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data;
        // Only taps in the photo grid are handled. Items whose mediaType is not 0 are ignored.
        if (parent == this.gridView) {
            MediaItem spec = (MediaItem) parent.getItemAtPosition(position);
            if (spec != null) {
                File f = new File(spec.path);
                if (spec.mediaType == 0) {
                    // A file deleted since loading is removed from the adapter's items and the
                    // grid is refreshed, and nothing is returned.
                    if (!f.exists()) {
                        PhotoGridAdapter adapter = this.photoAdapter;
                        adapter.items.remove(spec);
                        adapter.notifyDataSetChanged();
                    } else if (this.mode == 1) {
                        data = new Intent();
                        // The result data is the absolute path parsed as a Uri directly, not built
                        // with Uri.fromFile.
                        data.setData(Uri.parse(f.getAbsolutePath()));
                        setResult(-1, data);
                        finish();
                    }
                }
            }
        }
    }
}
