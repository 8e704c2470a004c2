package scanner.pdf.doc.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import scanner.pdf.doc.FreshApp;
import scanner.pdf.doc.data.db.AppDatabase;
import scanner.pdf.doc.data.db.repository.ScanRepository;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.di.module.DatabaseModule;
import scanner.pdf.doc.di.module.NetworkModule;
import scanner.pdf.doc.prefs.AppPrefs;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app from its launcher and follows the screens it opens, as a user does. */
final class AppRun {

    private AppRun() {
    }

    /** A fresh database for each test (AppDatabase keeps its instance across tests). */
    static void freshDatabase() {
        FreshApp.reset();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static AppPrefs prefs() {
        return new AppPrefs(app(), new NetworkModule().provideGson());
    }

    /** The screen the launcher leads to, after the splash has finished. */
    static Activity launch() {
        Application app = app();
        return follow(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    /** A later run (intro done, camera and photos allowed): the main screen. */
    static Activity launchMain() {
        prefs().setIntroShown(true);
        shadowOf(app()).grantPermissions("android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES");
        return launch();
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the screen the activity opened while finishing itself, and so on. */
    static Activity follow(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && activity.isFinishing()) {
            activity = start(next);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** Runs the main looper until the condition holds (io work posts back to it), at most 10 s. */
    static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Stores one single-page scan (a small JPEG) per name through the app's repository, oldest first. */
    static void seed(String... names) {
        DatabaseModule module = new DatabaseModule();
        AppDatabase database = module.provideAppDatabase(app());
        ScanRepository repository = new ScanRepository(app(), module.provideScanDao(database), module.provideBillingDao(database));
        long time = 1000L;
        for (String name : names) {
            File image = new File(app().getFilesDir(), name + ".jpg");
            try (FileOutputStream out = new FileOutputStream(image)) {
                Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ScanEntity scan = new ScanEntity();
            scan.setName(name);
            scan.setFormat("jpg");
            scan.setCreatedAt(time++);
            scan.setImagePaths(new ArrayList<>(List.of(image.getPath())));
            repository.createScan(scan).subscribeOn(Schedulers.io()).blockingGet();
        }
    }

    /** Half a second of screen frames: drawing runs the scroll animations (drawer, pager) on. */
    static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 30; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's positive button (its handler runs from the main looper). */
    static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** What the dialog says: its message, or its title when it has none. */
    static String text(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null && message.getText().length() > 0) {
            return message.getText().toString();
        }
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }
}
