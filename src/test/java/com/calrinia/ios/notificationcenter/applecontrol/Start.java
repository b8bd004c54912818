/*
 * Walks the app's screens the way a user would, from the launcher intent through every activity it
 * starts, and saves a PNG of each screen that waits. follow() builds each activity from its
 * intent, idles the main looper and takes the next started activity. goForward() clicks the
 * FORWARD views until a new activity starts, and nextStarted() skips intents that name no
 * component. The shot counter is shared by both runs, so file numbers keep rising from the first
 * run into the second.
 */
package com.calrinia.ios.notificationcenter.applecontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the host's part. It launches the manifest's launcher activity, follows the
 * activities each screen starts, and where a screen waits for the user it presses the way forward
 * (the first row, then Done; Next; the status line). Each screen is saved to target/screens/.
 * A first run goes language, intro, permissions, main screen; a later run opens the main screen.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class Start {
    /**
     * These names are tried in this order on every pass, and each visible one is clicked in turn
     * until one starts an activity. A name missing from the app's resources gives id 0 and is
     * skipped.
     */
    private static final String[] FORWARD = {"rvLanguage", "btnDone", "btnNext", "statusText"};
    private final File screens = new File("target/screens");
    private int shot;

    @Test
    public void firstRunThenLaterRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        screens.mkdirs();
        follow(launcher, "first run");
        // The same launcher intent is used again; the state the first run stored, not the intent,
        // decides which screens appear.
        follow(launcher, "later run");
    }

    private void follow(Intent intent, String run) throws Exception {
        // Ten steps cap the walk, so screens that start each other in a loop still let the test
        // end.
        for (int step = 0; intent != null && step < 10; step++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            Intent next = nextStarted();
            // A screen that started another during its own setup is passed through without a
            // picture.
            if (next == null) {
                save(activity, run);
                next = goForward(activity);
            }
            intent = next;
        }
    }

    /** Presses the screen's way forward until it starts another screen; null if it has none. */
    private Intent goForward(Activity activity) {
        for (int press = 0; press < 8; press++) {
            boolean pressed = false;
            for (String name : FORWARD) {
                int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
                View view = id == 0 ? null : activity.findViewById(id);
                if (view == null || !view.isShown()) continue;
                // A container with no click listener of its own is pressed through its first
                // child, which is how a list's first row gets pressed.
                if (view instanceof ViewGroup && !(view.hasOnClickListeners())) {
                    ViewGroup group = (ViewGroup) view;
                    if (group.getChildCount() == 0) continue;
                    view = group.getChildAt(0);
                }
                view.performClick();
                pressed = true;
                idle();
                Intent next = nextStarted();
                if (next != null) return next;
            }
            // No forward view was visible on this pass, so the screen has no way forward and this
            // run's walk ends.
            if (!pressed) return null;
        }
        return null;
    }

    private Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Implicit intents, such as settings actions, have no component and cannot be built as
        // activities here, so they are dropped.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    private void save(Activity activity, String run) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out to the full display size from the configured
        // qualifiers before drawing, so it has a definite size to draw into the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String name = activity.getClass().getSimpleName();
        // The counter is bumped first, so the first file of the first run is 01-<activity
        // name>.png.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + shot + " (" + run + "): " + name + " -> " + file);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
