/*
 * Holds the one hand-written schema migration, from version 1 to 2, which AppDatabase reads
 * through the static getter and adds to the Room builder. The migration leaves scans untouched and
 * creates the two billing tables and their sku_id indexes. Each statement uses IF NOT EXISTS, so
 * running it on a file that already has them changes nothing.
 */
package scanner.pdf.doc.data.db;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DatabaseMigrations {

    // Adds the billing tables of schema version 2.
    private static final Migration MIGRATION_1_2 = new Migration(1, 2){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Each column's type and NOT NULL flag must match the checks in onValidateSchema.
            // PRIMARY KEY NOT NULL gives the not-null key that validation expects.
            database.execSQL("CREATE TABLE IF NOT EXISTS billing_sku_details (sku_id TEXT PRIMARY KEY NOT NULL, sku_type TEXT NOT NULL, sku_price TEXT NOT NULL, original_json TEXT NOT NULL, price_amount_micros INTEGER NOT NULL)");
            database.execSQL("CREATE INDEX IF NOT EXISTS index_billing_sku_details_sku_id ON billing_sku_details (sku_id)");
            database.execSQL("CREATE TABLE IF NOT EXISTS billing_purchase_details (purchase_token TEXT PRIMARY KEY NOT NULL, order_id TEXT NOT NULL, sku_id TEXT NOT NULL, purchase_time INTEGER NOT NULL, purchase_state INTEGER NOT NULL)");
            // The index names must match those checked in onValidateSchema, or the migrated file fails to open.
            database.execSQL("CREATE INDEX IF NOT EXISTS index_billing_purchase_details_sku_id ON billing_purchase_details (sku_id)");

        }
    };

    public static final Migration getMIGRATION_1_2() {
        return MIGRATION_1_2;
    }
}
