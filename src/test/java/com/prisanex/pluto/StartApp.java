package com.prisanex.pluto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.prisanex.pluto.app.PlutoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -B test -Dtest=StartApp; kept out of the default run): Robolectric
 * stands in for Android. It builds the manifest's Application, starts the launcher, lets the main
 * looper run as time passes, starts each activity the app asks for and saves a PNG of each screen
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PlutoApplication app = (PlutoApplication) RuntimeEnvironment.getApplication();
        File screens = new File("target/screens");
        screens.mkdirs();
        List<String> reached = new ArrayList<>();
        Intent next = new Intent(app, LauncherActivity.class);
        // At most ten screens, so an app that keeps starting activities still ends. A screen that
        // starts nothing within its wait ends the run early.
        for (int i = 0; next != null && i < 10; i++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            reached.add(type.getSimpleName());
            next = null;
            // Each screen gets up to 50 ticks, about 5 s of looper time, to start the next one.
            for (int tick = 0; tick < 50 && next == null; tick++) {
                // lets the main looper run as time passes (the launcher waits up to 3.5 s), and the
                // background pools work in real time
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                next = shadowOf(app).getNextStartedActivity();
            }
            // Saved after the wait, so the picture shows the screen as it was when the next one
            // started or when time ran out.
            save(activity.getWindow().getDecorView(), new File(screens, i + "-" + type.getSimpleName() + ".png"));
            // Only the latest dialog is saved, and only while it is still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                save(dialog.getWindow().getDecorView(), new File(screens, i + "-" + type.getSimpleName() + "-dialog.png"));
            }
        }
        System.out.println("Activities reached: " + reached);
    }

    private static void save(View view, File file) throws Exception {
        // A view that was never laid out has zero size, and createBitmap rejects that. 480×800 is
        // used instead.
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
