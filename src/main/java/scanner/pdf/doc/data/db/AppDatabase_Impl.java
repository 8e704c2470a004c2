/*
 * Implements AppDatabase on Room's runtime for schema version 2. createOpenHelper hands SQLite a
 * RoomOpenHelper delegate that creates the tables on a fresh file, drops them on a destructive
 * migration, and checks the on-disk schema against the expected TableInfo. The same delegate
 * passes create, open and destructive-migration events on to the registered callbacks. The
 * invalidation tracker watches the three entity tables so observers hear of writes. DAOs are
 * created lazily, once per database, and clearAllTables empties every table in one transaction
 * before compacting the file.
 */
package scanner.pdf.doc.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import scanner.pdf.doc.data.db.dao.BillingDaoImpl;
import scanner.pdf.doc.data.db.dao.BillingDao;
import scanner.pdf.doc.data.db.dao.ScanDao;
import scanner.pdf.doc.data.db.dao.ScanDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {

    // Null until billingDao() first runs; afterwards it holds the single instance for this
    // database.
    private volatile BillingDao billingDao;

    private volatile ScanDao scanDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 2 is the schema version. A file at version 1 is upgraded through MIGRATION_1_2,
        // which the builder registers.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // This DDL and the TableInfo checks in onValidateSchema must agree column by column. A new or
                // renamed column needs both changed, plus a migration for existing files.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `scans` (`scanId` INTEGER PRIMARY KEY AUTOINCREMENT, `files` TEXT, `scan_title` TEXT, `scan_file_type` TEXT, `created_at` INTEGER, `modified_at` INTEGER)");
                // sku_id is already the primary key, yet it also gets a separate named index,
                // which validation expects to find.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `billing_sku_details` (`sku_id` TEXT NOT NULL, `sku_type` TEXT NOT NULL, `sku_price` TEXT NOT NULL, `original_json` TEXT NOT NULL, `price_amount_micros` INTEGER NOT NULL, PRIMARY KEY(`sku_id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_billing_sku_details_sku_id` ON `billing_sku_details` (`sku_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `billing_purchase_details` (`purchase_token` TEXT NOT NULL, `order_id` TEXT NOT NULL, `sku_id` TEXT NOT NULL, `purchase_time` INTEGER NOT NULL, `purchase_state` INTEGER NOT NULL, PRIMARY KEY(`purchase_token`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_billing_purchase_details_sku_id` ON `billing_purchase_details` (`sku_id`)");
                // RoomOpenHelper compares the hash stored in this table with the identity hash
                // given to its constructor, and fails the open on a mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is overwritten each time tables are created. This literal must equal the
                // first hash string passed to the RoomOpenHelper constructor.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '444fb5b7debd818421a0d6725f559f4d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // room_master_table is left in place; createAllTables later overwrites its row
                // with INSERT OR REPLACE.
                _db.execSQL("DROP TABLE IF EXISTS `scans`");
                _db.execSQL("DROP TABLE IF EXISTS `billing_sku_details`");
                _db.execSQL("DROP TABLE IF EXISTS `billing_purchase_details`");
                // mCallbacks is null-checked, and its callbacks run in list order only after the tables are
                // gone.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Passes creation to each registered callback in list order; nothing runs when no
                // callbacks are registered.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before the tracker init and the callbacks run, so they all see it set.
                AppDatabase_Impl.this.mDatabase = _db;

                // Starts change tracking on this connection, so writes to the three tables reach
                // observers.
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            // No work is needed before migrations run.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // After migrations, removes Room's full-text-search sync triggers from the file.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column arguments are name, SQL type, not-null flag, primary-key position (0
                // means not part of the key) and default value. For example, scanId is INTEGER,
                // nullable, and key position 1.
                HashMap<String, TableInfo.Column> _columnsScans = new HashMap<String, TableInfo.Column>(6);
                // notNull is false even for the key, because the CREATE TABLE for scans gives
                // scanId no NOT NULL.
                _columnsScans.put("scanId", new TableInfo.Column("scanId", "INTEGER", false, 1, null, 1));
                _columnsScans.put("files", new TableInfo.Column("files", "TEXT", false, 0, null, 1));
                _columnsScans.put("scan_title", new TableInfo.Column("scan_title", "TEXT", false, 0, null, 1));
                _columnsScans.put("scan_file_type", new TableInfo.Column("scan_file_type", "TEXT", false, 0, null, 1));
                _columnsScans.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, 1));
                _columnsScans.put("modified_at", new TableInfo.Column("modified_at", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysScans = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesScans = new HashSet<TableInfo.Index>(0);
                TableInfo _infoScans = new TableInfo("scans", _columnsScans, _foreignKeysScans, _indicesScans);
                // TableInfo.read reads the real columns, foreign keys and indices from SQLite.
                // equals then compares them with the expected set.
                TableInfo _existingScans = TableInfo.read(_db, "scans");
                // A false result makes Room refuse to open the database and report this
                // Expected/Found text.
                if (!_infoScans.equals(_existingScans)) {
                    return new RoomOpenHelper.ValidationResult(false, "scans(scanner.pdf.doc.data.db.entities.ScanEntity).\n"
                            + " Expected:\n" + _infoScans + "\n"
                            + " Found:\n" + _existingScans);
                }
                HashMap<String, TableInfo.Column> _columnsBillingSkuDetails = new HashMap<String, TableInfo.Column>(5);
                // This expects a NOT NULL TEXT key at position 1. Both createAllTables and
                // MIGRATION_1_2 declare sku_id that way.
                _columnsBillingSkuDetails.put("sku_id", new TableInfo.Column("sku_id", "TEXT", true, 1, null, 1));
                _columnsBillingSkuDetails.put("sku_type", new TableInfo.Column("sku_type", "TEXT", true, 0, null, 1));
                _columnsBillingSkuDetails.put("sku_price", new TableInfo.Column("sku_price", "TEXT", true, 0, null, 1));
                _columnsBillingSkuDetails.put("original_json", new TableInfo.Column("original_json", "TEXT", true, 0, null, 1));
                _columnsBillingSkuDetails.put("price_amount_micros", new TableInfo.Column("price_amount_micros", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysBillingSkuDetails = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesBillingSkuDetails = new HashSet<TableInfo.Index>(1);
                // The index name and column list must match the CREATE INDEX statements in createAllTables and
                // in MIGRATION_1_2, or validation fails.
                _indicesBillingSkuDetails.add(new TableInfo.Index("index_billing_sku_details_sku_id", false, Arrays.asList("sku_id")));
                TableInfo _infoBillingSkuDetails = new TableInfo("billing_sku_details", _columnsBillingSkuDetails, _foreignKeysBillingSkuDetails, _indicesBillingSkuDetails);
                TableInfo _existingBillingSkuDetails = TableInfo.read(_db, "billing_sku_details");
                if (!_infoBillingSkuDetails.equals(_existingBillingSkuDetails)) {
                    return new RoomOpenHelper.ValidationResult(false, "billing_sku_details(scanner.pdf.doc.data.db.entities.billing.BillingSkuDetailsEntity).\n"
                            + " Expected:\n" + _infoBillingSkuDetails + "\n"
                            + " Found:\n" + _existingBillingSkuDetails);
                }
                HashMap<String, TableInfo.Column> _columnsBillingPurchaseDetails = new HashMap<String, TableInfo.Column>(5);
                // purchase_token is the only key column, so a purchase row is unique per token.
                _columnsBillingPurchaseDetails.put("purchase_token", new TableInfo.Column("purchase_token", "TEXT", true, 1, null, 1));
                _columnsBillingPurchaseDetails.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0, null, 1));
                _columnsBillingPurchaseDetails.put("sku_id", new TableInfo.Column("sku_id", "TEXT", true, 0, null, 1));
                _columnsBillingPurchaseDetails.put("purchase_time", new TableInfo.Column("purchase_time", "INTEGER", true, 0, null, 1));
                _columnsBillingPurchaseDetails.put("purchase_state", new TableInfo.Column("purchase_state", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysBillingPurchaseDetails = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesBillingPurchaseDetails = new HashSet<TableInfo.Index>(1);
                _indicesBillingPurchaseDetails.add(new TableInfo.Index("index_billing_purchase_details_sku_id", false, Arrays.asList("sku_id")));
                TableInfo _infoBillingPurchaseDetails = new TableInfo("billing_purchase_details", _columnsBillingPurchaseDetails, _foreignKeysBillingPurchaseDetails, _indicesBillingPurchaseDetails);
                TableInfo _existingBillingPurchaseDetails = TableInfo.read(_db, "billing_purchase_details");
                if (!_infoBillingPurchaseDetails.equals(_existingBillingPurchaseDetails)) {
                    return new RoomOpenHelper.ValidationResult(false, "billing_purchase_details(scanner.pdf.doc.data.db.entities.billing.BillingPurchaseDetailsEntity).\n"
                            + " Expected:\n" + _infoBillingPurchaseDetails + "\n"
                            + " Found:\n" + _existingBillingPurchaseDetails);
                }
                // Validation succeeds only when all three tables match in full.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "444fb5b7debd818421a0d6725f559f4d", "b0dad4b7c03bbca58b2b4b3323ff11d7");
        // The SQLite configuration takes its file name from the Room configuration and uses the
        // delegate above as its callback.
        SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(_openCallback);
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        // The helper is built by the factory from the configuration, not chosen here.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no full-text shadow tables or views, so both maps stay empty.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the tables named here are tracked for changes; a new entity table has to be added
        // here as well.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "scans", "billing_sku_details", "billing_purchase_details");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the configuration allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three DELETEs commit together, or none of them do.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `scans`");
            _db.execSQL("DELETE FROM `billing_sku_details`");
            _db.execSQL("DELETE FROM `billing_purchase_details`");
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally, so a failed DELETE still ends the transaction. Because
            // setTransactionSuccessful was not reached, the deletes roll back.
            super.endTransaction();
            // Copies the write-ahead log into the main file so VACUUM can reclaim the freed pages;
            // the returned cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds
            // an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No automatic migrations exist; upgrades rely only on the migration added in the builder.
        return Arrays.asList();
    }

    @Override
    public BillingDao billingDao() {
        // Double-checked creation. The volatile field lets the fast path skip the lock, and the
        // second null check stops two threads from each creating a BillingDaoImpl.
        if (billingDao != null) {
            return billingDao;
        } else {
            synchronized(this) {
                if(billingDao == null) {
                    billingDao = new BillingDaoImpl(this);
                }
                return billingDao;
            }
        }
    }

    @Override
    public ScanDao scanDao() {
        // Same double-checked pattern as billingDao(): at most one ScanDaoImpl per database
        // instance.
        if (scanDao != null) {
            return scanDao;
        } else {
            synchronized(this) {
                if(scanDao == null) {
                    scanDao = new ScanDaoImpl(this);
                }
                return scanDao;
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Room uses this map to check that every converter class a DAO needs was supplied to the
        // builder.
        _typeConvertersMap.put(BillingDao.class, BillingDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ScanDao.class, ScanDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
