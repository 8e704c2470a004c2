package scanner.pdf.doc.di.module;

import android.content.Context;

import scanner.pdf.doc.data.db.AppDatabase;
import scanner.pdf.doc.data.db.dao.BillingDao;
import scanner.pdf.doc.data.db.dao.ScanDao;

/**
 * The module holds no state, so each call asks AppDatabase.Companion.getDatabase for the database.
 */
public final class DatabaseModule {

    public final AppDatabase provideAppDatabase(Context context) {
        return AppDatabase.Companion.getDatabase(context);
    }

    public final BillingDao provideBillingDao(AppDatabase database) {
        return database.billingDao();
    }

    public final ScanDao provideScanDao(AppDatabase database) {
        return database.scanDao();
    }
}
