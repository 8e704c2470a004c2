package scanner.pdf.doc.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import scanner.pdf.doc.data.db.AppDatabase;
import scanner.pdf.doc.data.db.dao.DocumentDao;

/**
 * Each get() first resolves the AppDatabase from its provider, then asks the module for the
 * DocumentDao of that instance.
 */
public final class DocumentDaoProvider_Factory implements Factory<DocumentDao> {

    private final DatabaseModule module;
    private final Provider<AppDatabase> databaseProvider;

    public DocumentDaoProvider_Factory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static DocumentDaoProvider_Factory create(DatabaseModule module,
            Provider<AppDatabase> databaseProvider) {
        return new DocumentDaoProvider_Factory(module, databaseProvider);
    }

    public static DocumentDao provideDocumentDao(DatabaseModule instance, AppDatabase database) {
        // A null DocumentDao fails here with a NullPointerException, not later at the point of
        // use.
        return (DocumentDao) Preconditions.checkNotNull(instance.provideDocumentDao(database),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DocumentDao get() {
        return provideDocumentDao(module, databaseProvider.get());
    }
}
