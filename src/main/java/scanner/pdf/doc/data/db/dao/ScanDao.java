/*
 * Declares reactive access to stored ScanEntity rows: Observable streams of all rows or of one row
 * by id, with insert, update and delete returned as Single and Completable.
 */
package scanner.pdf.doc.data.db.dao;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

import scanner.pdf.doc.data.db.scan.ScanEntity;

public interface ScanDao {

    Observable<List<ScanEntity>> getAll();

    Observable<ScanEntity> getById(long scanId);

    Single<Long> insert(ScanEntity scan);

    Completable update(ScanEntity scan);

    Completable delete(ScanEntity scan);

}
