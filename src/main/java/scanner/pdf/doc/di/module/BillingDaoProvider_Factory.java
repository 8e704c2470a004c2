package scanner.pdf.doc.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import scanner.pdf.doc.data.db.AppDatabase;
import scanner.pdf.doc.data.db.dao.BillingDao;

/**
 * Each get() first resolves the AppDatabase from its provider, then asks the module for the
 * BillingDao of that instance.
 */
public final class BillingDaoProvider_Factory implements Factory<BillingDao> {

    private final DatabaseModule module;
    private final Provider<AppDatabase> databaseProvider;

    public BillingDaoProvider_Factory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static BillingDaoProvider_Factory create(DatabaseModule module,
            Provider<AppDatabase> databaseProvider) {
        return new BillingDaoProvider_Factory(module, databaseProvider);
    }

    public static BillingDao provideBillingDao(DatabaseModule instance, AppDatabase database) {
        // A null BillingDao fails here with a NullPointerException, not later at the point of
        // use.
        return (BillingDao) Preconditions.checkNotNull(instance.provideBillingDao(database),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BillingDao get() {
        return provideBillingDao(module, databaseProvider.get());
    }
}
