/*
 * Removes from disk every image path listed on a scan when run as an RxJava Action.
 * ScanRepository.delete attaches it after the database delete completes. A null scan or a null
 * path list makes run do nothing.
 */
package scanner.pdf.doc.data.db.repository;

import io.reactivex.rxjava3.functions.Action;

import java.io.File;
import java.util.Iterator;

import scanner.pdf.doc.data.db.scan.ScanEntity;

final class FileDeleteAction implements Action {
    final ScanEntity scan;

    FileDeleteAction(ScanEntity scanEntity) {
        this.scan = scanEntity;
    }

    @Override
    public final void run() {
        ScanEntity scanEntity = this.scan;
        if (scanEntity != null) {
            Iterable imagePaths = scanEntity.getImagePaths();
            if (imagePaths != null) {
                Iterator it = imagePaths.iterator();
                while (it.hasNext()) {
                    new File((String) it.next()).delete();
                }
            }
        }
    }
}
