/*
 * Stores scan records in the scans table through a Room database and exposes them as RxJava types.
 * Insert, update and delete are wrapped in Single or Completable callables, so nothing touches the
 * database until someone subscribes, and each run opens and closes its own transaction. Reads
 * return Observables that query when subscribed and again whenever the scans table changes. A
 * scan's list of files is kept as one JSON text column: the shared converter turns the list into
 * text on every bind and back into a list on every read.
 */
package scanner.pdf.doc.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.core.Completable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import scanner.pdf.doc.data.db.converters.ScanConverters;
import scanner.pdf.doc.data.db.scan.ScanEntity;

public final class ScanDaoImpl implements ScanDao {
    private final RoomDatabase database;

    /**
     * Shared by the insert and update binders and by both readers, so the files column is always
     * written and read in the same JSON form. For example, a list of two names becomes a JSON
     * array of two strings.
     */
    private final ScanConverters converter = new ScanConverters();

    /**
     * Used only by insert().
     */
    private final EntityInsertionAdapter<ScanEntity> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<ScanEntity> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<ScanEntity> updateAdapter;

    public ScanDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ScanEntity>(database) {
            @Override
            public String createQuery() {
                // OR ABORT means a constraint violation undoes this statement and throws, so
                // insert() emits an error instead of an id.
                return "INSERT OR ABORT INTO `scans` (`scanId`,`files`,`scan_title`,`scan_file_type`,`created_at`,`modified_at`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final ScanEntity entity) {
                // A null scanId is bound as NULL. Slot order follows the column list: scanId,
                // files, scan_title, scan_file_type, created_at, modified_at.
                if (entity.getScanId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getScanId());
                }
                final String _tmp;
                // The files list becomes JSON text here. A null list gives null, which is stored
                // as SQL NULL.
                _tmp = converter.toJson(entity.getFiles());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (entity.getScanTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getScanTitle());
                }
                if (entity.getScanFileType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getScanFileType());
                }
                // The two timestamps are nullable, so a missing value is stored as NULL rather
                // than as 0.
                if (entity.getCreatedAt() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getCreatedAt());
                }
                if (entity.getModifiedAt() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getModifiedAt());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ScanEntity>(database) {
            @Override
            public String createQuery() {
                // Matches on scanId alone and ignores every other field of the passed entity. A
                // null scanId binds NULL, which matches no row.
                return "DELETE FROM `scans` WHERE `scanId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final ScanEntity entity) {
                if (entity.getScanId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getScanId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ScanEntity>(database) {
            @Override
            public String createQuery() {
                // Rewrites every column of the row whose scanId equals the entity's. If no row
                // matches, nothing changes and no error is raised.
                return "UPDATE OR ABORT `scans` SET `scanId` = ?,`files` = ?,`scan_title` = ?,`scan_file_type` = ?,`created_at` = ?,`modified_at` = ? WHERE `scanId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final ScanEntity entity) {
                // The id is bound twice: slot 1 sets scanId to its current value and slot 7 picks
                // the row in the WHERE clause. The key itself therefore never changes through this
                // statement.
                if (entity.getScanId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getScanId());
                }
                final String _tmp;
                _tmp = converter.toJson(entity.getFiles());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (entity.getScanTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getScanTitle());
                }
                if (entity.getScanFileType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getScanFileType());
                }
                if (entity.getCreatedAt() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getCreatedAt());
                }
                if (entity.getModifiedAt() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getModifiedAt());
                }
                if (entity.getScanId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getScanId());
                }
            }
        };
    }

    /**
     * Declares no type converters. The JSON handling for files goes through the converter field
     * instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Completable delete(final ScanEntity scan) {
        // fromCallable defers the work: the delete runs once per subscription, on whatever
        // scheduler the caller subscribes on. An exception reaches the subscriber as onError.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // beginTransaction() precedes the try. endTransaction() runs in finally even if the delete throws, and setTransactionSuccessful() is
                // reached only after it succeeds.
                database.beginTransaction();
                try {
                    // Removes the row whose scanId matches. Deleting a scan that is not stored
                    // still completes without error.
                    deletionAdapter.handle(scan);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }

    @Override
    public Single<Long> insert(final ScanEntity scan) {
        // Each subscription runs the insert again, so subscribing twice to the same Single tries
        // to store the scan twice.
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                database.beginTransaction();
                try {
                    // setTransactionSuccessful() runs only if the insert returned an id. A conflict
                    // throws past it straight to endTransaction().
                    long result = insertionAdapter.insertAndReturnId(scan);
                    database.setTransactionSuccessful();
                    // Returns the row id SQLite reports for the new row. The return inside try
                    // still passes through finally, so endTransaction runs before the value is
                    // emitted.
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable update(final ScanEntity scan) {
        // Deferred like delete: nothing is written until someone subscribes. A throw in the
        // callable becomes onError.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                database.beginTransaction();
                try {
                    // The count of changed rows is thrown away, so the Completable completes even
                    // when no row had this scanId.
                    updateAdapter.handle(scan);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }

    @Override
    public Observable<ScanEntity> getById(long scanId) {
        // The id is bound once, when getById is called, and every later run of the Observable
        // reads that same id.
        final String sql = "SELECT * FROM scans WHERE scanId = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        statement.bindLong(_argIndex, scanId);
        // Emits again each time the scans table changes, including after insert, update or delete
        // through this class.
        return RxRoom.createObservable(this.database, false, new String[]{"scans"}, new Callable<ScanEntity>() {
            @Override
            public ScanEntity call() {
                // The cursor is not copied, so it lives only inside this call and is closed in
                // finally.
                final Cursor _cursor = DBUtil.query(database, statement, false,
                        null);
                try {
                    final int _cursorIndexOfScanId = CursorUtil.getColumnIndexOrThrow(_cursor, "scanId");
                    final int _cursorIndexOfFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "files");
                    final int _cursorIndexOfScanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_title");
                    final int _cursorIndexOfScanFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_file_type");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
                    final ScanEntity _result;
                    // Only the first row is read. If there is no row, the callable returns null.
                    if (_cursor.moveToFirst()) {
                        _result = new ScanEntity();
                        final Long _tmpScanId;
                        if (_cursor.isNull(_cursorIndexOfScanId)) {
                            _tmpScanId = null;
                        } else {
                            _tmpScanId = _cursor.getLong(_cursorIndexOfScanId);
                        }
                        _result.setScanId(_tmpScanId);
                        final String _tmpFiles;
                        if (_cursor.isNull(_cursorIndexOfFiles)) {
                            _tmpFiles = null;
                        } else {
                            _tmpFiles = _cursor.getString(_cursorIndexOfFiles);
                        }
                        final List<String> _tmpBackendIds;
                        // A NULL files column becomes a null list, not an empty one. JSON text
                        // such as an array of two strings becomes a two-element list.
                        _tmpBackendIds = converter.fromJson(_tmpFiles);
                        _result.setFiles(_tmpBackendIds);
                        final String _tmpScanTitle;
                        if (_cursor.isNull(_cursorIndexOfScanTitle)) {
                            _tmpScanTitle = null;
                        } else {
                            _tmpScanTitle = _cursor.getString(_cursorIndexOfScanTitle);
                        }
                        _result.setScanTitle(_tmpScanTitle);
                        final String _tmpScanFileType;
                        if (_cursor.isNull(_cursorIndexOfScanFileType)) {
                            _tmpScanFileType = null;
                        } else {
                            _tmpScanFileType = _cursor.getString(_cursorIndexOfScanFileType);
                        }
                        _result.setScanFileType(_tmpScanFileType);
                        final Long _tmpCreatedAt;
                        // The timestamps are read with an isNull check into a Long, so a stored
                        // NULL comes back as null rather than 0.
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        _result.setCreatedAt(_tmpCreatedAt);
                        final Long _tmpModifiedAt;
                        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
                            _tmpModifiedAt = null;
                        } else {
                            _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
                        }
                        _result.setModifiedAt(_tmpModifiedAt);
                    } else {
                        _result = null;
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

    @Override
    public Observable<List<ScanEntity>> getAll() {
        // Newest created_at comes first. SQLite sorts NULL as the smallest value, so scans with no
        // created_at appear last.
        final String sql = "SELECT * FROM scans ORDER BY created_at DESC";
        // No arguments, so nothing is bound. The one statement serves every later run of the
        // query.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        return RxRoom.createObservable(this.database, false, new String[]{"scans"}, new Callable<List<ScanEntity>>() {
            @Override
            public List<ScanEntity> call() {
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    final int _cursorIndexOfScanId = CursorUtil.getColumnIndexOrThrow(_cursor, "scanId");
                    final int _cursorIndexOfFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "files");
                    final int _cursorIndexOfScanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_title");
                    final int _cursorIndexOfScanFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_file_type");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
                    // An empty table gives an empty list, never null.
                    final List<ScanEntity> _result = new ArrayList<ScanEntity>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext() visits each row
                    // once, in query order.
                    while (_cursor.moveToNext()) {
                        final ScanEntity _item;
                        _item = new ScanEntity();
                        final Long _tmpScanId;
                        if (_cursor.isNull(_cursorIndexOfScanId)) {
                            _tmpScanId = null;
                        } else {
                            _tmpScanId = _cursor.getLong(_cursorIndexOfScanId);
                        }
                        _item.setScanId(_tmpScanId);
                        final String _tmpFiles;
                        if (_cursor.isNull(_cursorIndexOfFiles)) {
                            _tmpFiles = null;
                        } else {
                            _tmpFiles = _cursor.getString(_cursorIndexOfFiles);
                        }
                        final List<String> _tmpBackendIds;
                        _tmpBackendIds = converter.fromJson(_tmpFiles);
                        _item.setFiles(_tmpBackendIds);
                        final String _tmpScanTitle;
                        if (_cursor.isNull(_cursorIndexOfScanTitle)) {
                            _tmpScanTitle = null;
                        } else {
                            _tmpScanTitle = _cursor.getString(_cursorIndexOfScanTitle);
                        }
                        _item.setScanTitle(_tmpScanTitle);
                        final String _tmpScanFileType;
                        if (_cursor.isNull(_cursorIndexOfScanFileType)) {
                            _tmpScanFileType = null;
                        } else {
                            _tmpScanFileType = _cursor.getString(_cursorIndexOfScanFileType);
                        }
                        _item.setScanFileType(_tmpScanFileType);
                        final Long _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        _item.setCreatedAt(_tmpCreatedAt);
                        final Long _tmpModifiedAt;
                        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
                            _tmpModifiedAt = null;
                        } else {
                            _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
                        }
                        _item.setModifiedAt(_tmpModifiedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed on every run, whether mapping finishes or throws. The statement
                    // itself stays alive for the next run.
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
}
