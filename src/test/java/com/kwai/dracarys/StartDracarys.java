package com.kwai.dracarys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * The dracarys start (README "Start"): the server stand-in, the launcher activity of the manifest,
 * the main looper until Home shows, then what the screen shows and a PNG of it. Run only by
 * {@code mvn -B test -Dtest=StartDracarys -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDracarys {
  private static final long WAIT_MS = 15000;

  /**
   * Runs before the application is made: the server stand-in; Fresco's native loader told it runs
   * on a host; and bindService made to create the real service, as a device does (the Kanas init
   * module binds KanasService while the application starts).
   */
  @BeforeClass
  public static void setUpHost() throws Exception {
    System.out.println("server stand-in: " + StandInServer.start());
    SoLoader.setInTestMode();
    System.setProperty("robolectric.bindRealServices", "true");
  }

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(app.getPackageName());
    ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
    if (launcher == null) {
      throw new AssertionError("the manifest declares no launcher activity");
    }
    launch.setClassName(app, launcher.activityInfo.name);
    Activity shown = start(launch);
    long deadline = System.currentTimeMillis() + WAIT_MS;
    while (!(shown instanceof HomeActivity) && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Intent next = shadowOf(app).getNextStartedActivity();
      if (next != null) {
        shown = start(next);
      }
    }
    if (!(shown instanceof HomeActivity)) {
      throw new AssertionError("Home did not show; the screen is " + shown.getClass().getName());
    }
    HomeActivity home = (HomeActivity) shown;
    // The splash frame fades out and the first page of the feed comes in.
    while (System.currentTimeMillis() < deadline && (home.pageAdapter.getVerticalItemCount() == 0
        || home.findViewById(com.kwai.cosmicvideo.R.id.splash_frame).getVisibility() == View.VISIBLE)) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(10);
    }

    System.out.println("activity: " + home.getClass().getName());
    System.out.println("feed rows: " + home.pageAdapter.getVerticalItemCount());
    for (int row = 0; row < home.pageAdapter.getVerticalItemCount(); row++) {
      System.out.println("  row " + row + ": " + home.pageAdapter.getItemCount(row) + " videos, first \""
          + home.pageAdapter.getItem(row, 0).photo.caption + "\" by "
          + home.pageAdapter.getItem(row, 0).author.name);
    }
    View decor = home.getWindow().getDecorView();
    String png = screenshot(decor, new File("target/dracarys-home.png"));
    System.out.println("visible texts:");
    printTexts(decor);
    System.out.println("screenshot: " + png);
  }

  private static Activity start(Intent intent) throws ClassNotFoundException {
    Class<? extends Activity> type =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  private static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // Texts on the screen only: the pager keeps its neighbouring pages laid out beside it.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0
        && view.getGlobalVisibleRect(new Rect())) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  private static String screenshot(View decor, File file) throws Exception {
    DisplayMetrics metrics = decor.getResources().getDisplayMetrics();
    decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
    decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
    Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels,
        Bitmap.Config.ARGB_8888);
    // Fresco fades an image in from the first draw on: draw, let the fade run, draw again.
    decor.draw(new Canvas(bitmap));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    decor.draw(new Canvas(bitmap));
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file.getAbsolutePath();
  }
}
