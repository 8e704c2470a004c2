/*
 * Launches the app under Robolectric from its own launch intent. It then walks forward through
 * each activity that starts another while finishing, and stops on the screen that is left open.
 * The test makes two launches in one run: the first closes the screen with an image_close view, if
 * there is one, and the second starts from the launcher again with whatever state the first left
 * behind. Each screen reached is printed as an indented view tree and drawn into a PNG.
 */
package scanner.pdf.doc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the app as its users do, from the manifest's launcher
 * activity, on a first run and on a later run; prints each screen reached with its view tree and
 * saves a screenshot under target/screenshots. Surefire's default run skips it (-Dtest=LaunchApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Activity first = follow(launcher());
        // A screen with image_close is recorded, closed by a click, and followed to wherever
        // closing leads.
        if (first.findViewById(R.id.image_close) != null) {
            show("first run", first);
            first.findViewById(R.id.image_close).performClick();
            first = follow(first);
        }
        show("first run", first);
        show("later run", follow(launcher()));
    }

    private static Activity launcher() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The package manager resolves the manifest's launcher activity, so the test starts where
        // the app really starts.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start and resume and makes the activity visible, so its first
            // redirect has already been requested.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Follows the screens the activity starts while it finishes itself (the splash). */
    private static Activity follow(Activity activity) {
        // Runs main-thread work queued within the next 300 ms, such as a delayed start, before
        // asking for a started intent.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The walk stops at an activity that is still open or started nothing, and returns it.
        while (next != null && activity.isFinishing()) {
            activity = start(next);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    private static void show(String run, Activity activity) throws Exception {
        System.out.println("== " + run + ": " + activity.getClass().getName()
                + " (application " + activity.getApplication().getClass().getName() + ")");
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // The qualifiers give a 360 by 640 dp screen at xhdpi, twice the base density, so the
        // decor view is laid out at about 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        // For example "later run" on MainActivity becomes later-run-MainActivity.png; repeating
        // the same run and class overwrites it.
        File file = new File(dir, run.replace(' ', '-') + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // Ids print as hex with their resource name; views without an id print none.
        String id = view.getId() == View.NO_ID ? "" : " #" + Integer.toHexString(view.getId())
                + idName(view);
        System.out.println(indent + view.getClass().getSimpleName() + id
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            // Ids not found in the resources throw, and those views print only the hex id.
            return " " + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
