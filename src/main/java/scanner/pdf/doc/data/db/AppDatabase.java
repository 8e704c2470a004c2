/*
 * Declares the Room database with its two DAOs and keeps one shared instance per process.
 * Companion.getDatabase builds it on first use from the application context, with the file name
 * "AbodeScan.db" and the 1-to-2 migration, then stores it through setInstance. Later calls return
 * the stored instance without taking the lock.
 */
package scanner.pdf.doc.data.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;

import scanner.pdf.doc.data.db.dao.BillingDao;
import scanner.pdf.doc.data.db.dao.ScanDao;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Volatile, so the unlocked first read in getDatabase sees a fully built database.
     */
    private static volatile AppDatabase database;

    public static final Companion Companion = new Companion(null);


    public abstract BillingDao billingDao();

    public abstract ScanDao scanDao();


    public static final class Companion{
        private Companion(){}

        /**
         * Only delegates to the private constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }


        public final AppDatabase getDatabase(Context context){
            AppDatabase db = AppDatabase.getInstance();

            if (db == null) {
                synchronized (this) {
                    // Checked again under the lock, so two threads cannot each build a database.
                    db = AppDatabase.getInstance();
                    if (db != null) {
                        return db;
                    }
                    // The application context is used, so the long-lived instance is not tied to
                    // the context the caller passed in.
                    RoomDatabase.Builder builder = Room.databaseBuilder(
                            context.getApplicationContext(), AppDatabase.class, "AbodeScan.db");

                    // Without this migration, Room cannot open a file still at version 1.
                    builder.addMigrations(DatabaseMigrations.getMIGRATION_1_2());

                    RoomDatabase instance = builder.build();

                    db = (AppDatabase) instance;

                    setInstance(db);
                }
            }
            return db;
        }
    }

    public static final AppDatabase getInstance() {
        return AppDatabase.database;
    }

    /**
     * Overwrites the stored instance; getDatabase then returns whatever is stored here.
     */
    public static final void setInstance(AppDatabase appDatabase) {
        AppDatabase.database = appDatabase;
    }

}
