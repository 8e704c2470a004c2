package scanner.pdf.doc.di.module;

import android.content.Context;

import scanner.pdf.doc.data.db.AppDatabase;
import scanner.pdf.doc.data.db.dao.DocumentDao;
import scanner.pdf.doc.data.db.dao.PageDao;

/**
 * The module holds no state, so each call asks AppDatabase.Companion.getDatabase for the database.
 */
public final class DatabaseModule {

    public final AppDatabase provideAppDatabase(Context context) {
        return AppDatabase.Companion.getDatabase(context);
    }

    public final DocumentDao provideDocumentDao(AppDatabase demoDatabase) {
        return demoDatabase.scanDao();
    }

    public final PageDao providePageDao(AppDatabase demoDatabase) {
        // The PageDao comes from billingDao(), so that method's return type must stay assignable
        // to PageDao.
        return demoDatabase.billingDao();
    }
}
