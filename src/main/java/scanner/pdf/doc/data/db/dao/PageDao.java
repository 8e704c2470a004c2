package scanner.pdf.doc.data.db.dao;

import g.a.a.b.j_2;
import g.a.a.b.q;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

import scanner.pdf.doc.data.db.scan.ScanEntity;

public interface PageDao {

    j_2<List<ScanEntity>> getAll();

    j_2<ScanEntity> getById(long scanId);

    q<Long> insert(ScanEntity scan);

    Completable update(ScanEntity scan);

    Completable delete(ScanEntity scan);

}
