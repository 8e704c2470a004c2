/*
 * Stores and reads billing rows in two SQLite tables through a Room database: SKU details and
 * purchase details. The constructor builds one insertion adapter per table. insertPurchases and
 * insertSkuDetails run those adapters inside a transaction and return the new row ids.
 * getLatestPurchase runs a one-off blocking query on the calling thread and maps at most one row.
 * getSkuDetails returns an Observable that runs its query again whenever billing_sku_details
 * changes. Both readers take a pooled query from RoomSQLiteQuery.acquire, bind their arguments
 * once, and find columns by name rather than by position.
 */
package scanner.pdf.doc.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import scanner.pdf.doc.data.db.scan.billing.BillingPurchaseDetails;
import scanner.pdf.doc.data.db.scan.billing.BillingSkuDetails;

public final class BillingDaoImpl implements BillingDao {
    /**
     * Handed to both adapters and used by every method for its transactions and queries.
     */
    private final RoomDatabase database;

    /**
     * Built once and reused by insertSkuDetails. The adapter compiles the SQL from createQuery()
     * and calls bind() once for each entity it inserts.
     */
    private final EntityInsertionAdapter<BillingSkuDetails> skuDetailsInsertionAdapter;

    private final EntityInsertionAdapter<BillingPurchaseDetails> purchaseInsertionAdapter;

    public BillingDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.skuDetailsInsertionAdapter = new EntityInsertionAdapter<BillingSkuDetails>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means an incoming row that clashes with an existing row on a unique
                // or primary key deletes the old row and takes its place. Storing the same SKU
                // again therefore refreshes it instead of failing.
                return "INSERT OR REPLACE INTO `billing_sku_details` (`sku_id`,`sku_type`,`sku_price`,`original_json`,`price_amount_micros`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final BillingSkuDetails entity) {
                // Slot numbers follow the column list in createQuery(): 1 sku_id, 2 sku_type, 3
                // sku_price, 4 original_json, 5 price_amount_micros. A null string is bound as SQL
                // NULL rather than skipped, so every slot is filled before the statement runs.
                if (entity.getSkuId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSkuId());
                }
                if (entity.getSkuType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSkuType());
                }
                if (entity.getSkuPrice() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSkuPrice());
                }
                if (entity.getOriginalJson() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getOriginalJson());
                }
                // Unlike the four text columns, this one has no null branch and goes in as a
                // 64-bit integer.
                statement.bindLong(5, entity.getPriceAmountMicros());
            }
        };
        this.purchaseInsertionAdapter = new EntityInsertionAdapter<BillingPurchaseDetails>(database) {
            @Override
            public String createQuery() {
                // Same replace-on-conflict rule as the SKU table: storing a purchase whose key
                // already exists overwrites the stored row.
                return "INSERT OR REPLACE INTO `billing_purchase_details` (`purchase_token`,`order_id`,`sku_id`,`purchase_time`,`purchase_state`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final BillingPurchaseDetails entity) {
                // Slots follow the column list: 1 purchase_token, 2 order_id, 3 sku_id, 4
                // purchase_time, 5 purchase_state. The two numeric columns at the end are bound as
                // integers with no null branch.
                if (entity.getPurchaseToken() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getPurchaseToken());
                }
                if (entity.getOrderId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getOrderId());
                }
                if (entity.getSkuId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSkuId());
                }
                statement.bindLong(4, entity.getPurchaseTime());
                statement.bindLong(5, entity.getPurchaseState());
            }
        };
    }

    /**
     * Reports no type converters, because every column here is bound and read directly as a string
     * or a number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<Long> insertPurchases(final List<BillingPurchaseDetails> purchases) {
        // assertNotSuspendingTransaction() comes first, then beginTransaction(). The try/finally
        // pairs beginTransaction() with endTransaction(), so endTransaction() runs even if the
        // insert throws, while setTransactionSuccessful() is reached only after a successful insert.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        List<Long> ids;
        try {
            // insertAndReturnIdsList inserts the purchases in list order and collects the row id
            // of each one, so the result lines up index by index with the input. If any insert
            // throws, setTransactionSuccessful is skipped and endTransaction rolls back every row
            // of the batch.
            ids = this.purchaseInsertionAdapter.insertAndReturnIdsList(purchases);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return ids;
    }

    @Override
    public BillingPurchaseDetails getLatestPurchase(final String skuId) {
        // The newest purchase_time wins: with two rows for one sku_id at times 100 and 250, LIMIT
        // 1 keeps the 250 row. A null skuId binds NULL, and sku_id = NULL is never true in SQL, so
        // the method then returns null.
        final String sql = "SELECT * FROM billing_purchase_details WHERE sku_id = ? ORDER BY purchase_time DESC LIMIT 1";
        // Takes a pooled query with room for one argument. It has to be handed back with
        // release(), which the finally block does after closing the cursor.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        if (skuId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, skuId);
        }
        // The read blocks the current thread. This check runs first and throws if the caller is
        // inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        final RoomDatabase database = this.database;
        // No cancellation signal is passed and the cursor is not copied, so this method owns the
        // cursor and must close it.
        final Cursor _cursor = DBUtil.query(database, statement,
                false, null);
        try {
            // Each column position is looked up by name once, before any row is read. A missing
            // column throws instead of silently reading the wrong field.
            final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_token");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
            final int _cursorIndexOfSkuId = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_id");
            final int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_time");
            final int _cursorIndexOfPurchaseState = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_state");
            final BillingPurchaseDetails _result;
            // moveToFirst() is false when no row matched, which leads to the null return.
            // Otherwise only the first row, the newest, is mapped.
            if (_cursor.moveToFirst()) {
                _result = new BillingPurchaseDetails();
                final String _tmpPurchaseToken;
                if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
                    _tmpPurchaseToken = null;
                } else {
                    _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
                }
                _result.setPurchaseToken(_tmpPurchaseToken);
                final String _tmpOrderId;
                if (_cursor.isNull(_cursorIndexOfOrderId)) {
                    _tmpOrderId = null;
                } else {
                    _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                }
                _result.setOrderId(_tmpOrderId);
                final String _tmpSkuId;
                if (_cursor.isNull(_cursorIndexOfSkuId)) {
                    _tmpSkuId = null;
                } else {
                    _tmpSkuId = _cursor.getString(_cursorIndexOfSkuId);
                }
                _result.setSkuId(_tmpSkuId);
                final long _tmpPurchaseTime;
                // The two numeric columns are read without the isNull check used for the text
                // columns.
                _tmpPurchaseTime = _cursor.getLong(_cursorIndexOfPurchaseTime);
                _result.setPurchaseTime(_tmpPurchaseTime);
                final int _tmpPurchaseState;
                _tmpPurchaseState = _cursor.getInt(_cursorIndexOfPurchaseState);
                _result.setPurchaseState(_tmpPurchaseState);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, and both happen on the
            // normal path and on the exception path.
            _cursor.close();
            statement.release();
        }
    }

    @Override
    public Observable<List<BillingSkuDetails>> getSkuDetails(final ArrayList<String> skuIdTokens) {
        // Builds the IN list when the method is called. For three ids the SQL becomes ... WHERE
        // sku_id IN (?,?,?), and the ids are bound to slots 1, 2 and 3 in iteration order.
        // skuIdTokens must not be null, because size() is read from it.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM billing_sku_details WHERE sku_id IN (");
        final int _inputSize = skuIdTokens.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the placeholder count, one per list entry including
        // duplicates. A repeated id still returns its row only once, since IN only tests
        // membership.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
        int _argIndex = 1;
        // The values are bound here, once. Later changes to skuIdTokens do not alter the query
        // that the Observable keeps running again.
        for (final String _item : skuIdTokens) {
            if (_item == null) {
                statement.bindNull(_argIndex);
            } else {
                statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The Observable runs call() again each time billing_sku_details is reported changed, so
        // subscribers get a fresh list after each insertSkuDetails. The false argument means the
        // query does not run inside a transaction.
        return RxRoom.createObservable(this.database, false, new String[]{"billing_sku_details"}, new Callable<List<BillingSkuDetails>>() {
            @Override
            public List<BillingSkuDetails> call() {
                // Every run reuses the single statement bound above. The cursor is not copied and
                // is closed in finally on each run.
                final Cursor _cursor = DBUtil.query(database, statement, false
                        , null);
                try {
                    final int _cursorIndexOfSkuId = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_id");
                    final int _cursorIndexOfSkuType = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_type");
                    final int _cursorIndexOfSkuPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_price");
                    final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "original_json");
                    final int _cursorIndexOfPriceAmountMicros = CursorUtil.getColumnIndexOrThrow(_cursor, "price_amount_micros");
                    // The list is sized to the row count up front. It comes back empty, never
                    // null, when no sku_id matches.
                    final List<BillingSkuDetails> _result = new ArrayList<BillingSkuDetails>(_cursor.getCount() );
                    // The SQL has no ORDER BY, so the rows need not follow the order of
                    // skuIdTokens.
                    while (_cursor.moveToNext()) {
                        final BillingSkuDetails _item_1;
                        _item_1 = new BillingSkuDetails();
                        final String _tmpSkuId;
                        if (_cursor.isNull(_cursorIndexOfSkuId)) {
                            _tmpSkuId = null;
                        } else {
                            _tmpSkuId = _cursor.getString(_cursorIndexOfSkuId);
                        }
                        _item_1.setSkuId(_tmpSkuId);
                        final String _tmpSkuType;
                        if (_cursor.isNull(_cursorIndexOfSkuType)) {
                            _tmpSkuType = null;
                        } else {
                            _tmpSkuType = _cursor.getString(_cursorIndexOfSkuType);
                        }
                        _item_1.setSkuType(_tmpSkuType);
                        final String _tmpSkuPrice;
                        if (_cursor.isNull(_cursorIndexOfSkuPrice)) {
                            _tmpSkuPrice = null;
                        } else {
                            _tmpSkuPrice = _cursor.getString(_cursorIndexOfSkuPrice);
                        }
                        _item_1.setSkuPrice(_tmpSkuPrice);
                        final String _tmpOriginalJson;
                        if (_cursor.isNull(_cursorIndexOfOriginalJson)) {
                            _tmpOriginalJson = null;
                        } else {
                            _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
                        }
                        _item_1.setOriginalJson(_tmpOriginalJson);
                        final long _tmpPriceAmountMicros;
                        _tmpPriceAmountMicros = _cursor.getLong(_cursorIndexOfPriceAmountMicros);
                        _item_1.setPriceAmountMicros(_tmpPriceAmountMicros);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the bound query once the stream no longer references it.
            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    /**
     * Same ordering as insertPurchases: endTransaction() always runs, and setTransactionSuccessful() runs only if the insert returned
     * normally.
     */
    @Override
    public List<Long> insertSkuDetails(final List<BillingSkuDetails> skuDetails) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        List<Long> ids;
        try {
            // Returns one id per SKU in list order. A row that replaced an older one still yields
            // an id, because of the OR REPLACE rule.
            ids = this.skuDetailsInsertionAdapter.insertAndReturnIdsList(skuDetails);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return ids;
    }
}
