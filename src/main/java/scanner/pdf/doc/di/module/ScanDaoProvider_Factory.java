package scanner.pdf.doc.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import scanner.pdf.doc.data.db.AppDatabase;
import scanner.pdf.doc.data.db.dao.ScanDao;

/**
 * Each get() resolves the AppDatabase first, so the ScanDao always belongs to whatever instance
 * that provider returns.
 */
public final class ScanDaoProvider_Factory implements Factory<ScanDao> {

    private final DatabaseModule module;
    private final Provider<AppDatabase> databaseProvider;

    public ScanDaoProvider_Factory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static ScanDaoProvider_Factory create(DatabaseModule module,
            Provider<AppDatabase> databaseProvider) {
        return new ScanDaoProvider_Factory(module, databaseProvider);
    }

    public static ScanDao provideScanDao(DatabaseModule instance, AppDatabase database) {
        // A null from scanDao() throws a NullPointerException here, carrying this message.
        return (ScanDao) Preconditions.checkNotNull(instance.provideScanDao(database),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ScanDao get() {
        return provideScanDao(module, databaseProvider.get());
    }
}
