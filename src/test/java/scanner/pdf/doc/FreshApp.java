package scanner.pdf.doc;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import scanner.pdf.doc.data.db.AppDatabase;

/**
 * What the app keeps per JVM and a new test's app must not see: the database instance and
 * FileProvider's cached folders.
 */
public final class FreshApp {

    private FreshApp() {
    }

    public static void reset() {
        AppDatabase old = AppDatabase.getInstance();
        if (old != null) {
            old.close();
        }
        AppDatabase.setInstance(null);
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
