package scanner.pdf.doc.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import scanner.pdf.doc.data.db.AppDatabase;
import scanner.pdf.doc.data.db.dao.PageDao;

/**
 * Each get() resolves the AppDatabase first, so the PageDao always belongs to whatever instance
 * that provider returns.
 */
public final class PageDaoProvider_Factory implements Factory<PageDao> {

    private final DatabaseModule module;
    private final Provider<AppDatabase> databaseProvider;

    public PageDaoProvider_Factory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static PageDaoProvider_Factory create(DatabaseModule module,
            Provider<AppDatabase> databaseProvider) {
        return new PageDaoProvider_Factory(module, databaseProvider);
    }

    public static PageDao providePageDao(DatabaseModule instance, AppDatabase database) {
        // A null from billingDao() throws a NullPointerException here, carrying this message.
        return (PageDao) Preconditions.checkNotNull(instance.providePageDao(database),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PageDao get() {
        return providePageDao(module, databaseProvider.get());
    }
}
