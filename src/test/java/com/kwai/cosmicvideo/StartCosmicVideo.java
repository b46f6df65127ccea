package com.kwai.cosmicvideo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kwai.cosmicvideo.activity.HomeActivity;
import com.kwai.cosmicvideo.view.SeriesFeedView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.CosmicRoutes;
import standin.StandInServer;

/**
 * The README start of the cosmicvideo program (run with -Dtest=StartCosmicVideo): starts the server
 * stand-in, builds CosmicVideoApp, opens its HomeActivity, runs the main looper until the home feed
 * shows, prints the screen's texts and writes target/cosmicvideo-home.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CosmicVideoApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCosmicVideo {
    /** Runs before the application is made: the server, and Fresco's native loader told it runs on a host. */
    @BeforeClass
    public static void setUpHost() throws Exception {
        SoLoader.setInTestMode();
        CosmicRoutes.register();
        StandInServer.start();
    }

    @Test
    public void start() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 3000 && !feedShown(root); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Visible texts: " + texts);
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // A first draw starts the images' fade-in, which the second one shows done.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        File png = new File("target/cosmicvideo-home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    /** A feed card with a title: the home shows the server's feed, not its placeholders. */
    static boolean feedShown(View view) {
        if (view instanceof SeriesFeedView) {
            return ((SeriesFeedView) view).nameView.getText().length() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (feedShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
