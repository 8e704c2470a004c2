/*
 * Supplies the AppDatabase to Dagger: each get() takes a Context from the context provider and
 * passes it to the module's provideAppDatabase, throwing a NullPointerException with the message
 * below if that returns null.
 */
package scanner.pdf.doc.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import scanner.pdf.doc.data.db.AppDatabase;

public final class DatabaseProvider_Factory implements Factory<AppDatabase> {

    private final DatabaseModule module;
    private final Provider<? extends Context> contextProvider;

    public DatabaseProvider_Factory(DatabaseModule module, Provider<? extends Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static DatabaseProvider_Factory create(DatabaseModule module,
            Provider<? extends Context> contextProvider) {
        return new DatabaseProvider_Factory(module, contextProvider);
    }

    public static AppDatabase provideDatabase(DatabaseModule instance, Context context) {
        return (AppDatabase) Preconditions.checkNotNull(instance.provideAppDatabase(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AppDatabase get() {
        // The Context is fetched and the module called again on every get(); this factory keeps no
        // instance, so any reuse of one database rests with its caller.
        return provideDatabase(module, contextProvider.get());
    }
}
