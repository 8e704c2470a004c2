/*
 * Tests ScanRepository on the database built by DatabaseModule, running each Rx call on the io
 * scheduler and blocking for its result. One test stores two scans and checks their order, a
 * rename, and a delete that also removes the deleted scan's image file. The other checks that two
 * threads calling AppDatabase.getDatabase for the first time receive one instance.
 */
package scanner.pdf.doc.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scanner.pdf.doc.FreshApp;
import scanner.pdf.doc.data.db.AppDatabase;
import scanner.pdf.doc.data.db.repository.ScanRepository;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.di.module.DatabaseModule;

@RunWith(RobolectricTestRunner.class)
public class ScanRepositoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ScanRepository repository() {
        DatabaseModule module = new DatabaseModule();
        AppDatabase database = module.provideAppDatabase(context);
        return new ScanRepository(context, module.provideScanDao(database), module.provideBillingDao(database));
    }

    private ScanEntity scan(String name, long createdAt, File image) {
        ScanEntity scan = new ScanEntity();
        scan.setName(name);
        scan.setFormat("jpg");
        scan.setCreatedAt(createdAt);
        scan.setUpdatedAt(createdAt);
        scan.setImagePaths(new ArrayList<>(Collections.singletonList(image.getPath())));
        return scan;
    }

    private List<ScanEntity> all(ScanRepository repository) {
        // blockingFirst takes the first emitted list, so the query stream need not complete.
        return repository.getAllScans().subscribeOn(Schedulers.io()).blockingFirst();
    }

    @Test
    public void storesListsNewestFirstRenamesAndDeletesWithFiles() throws Exception {
        ScanRepository repository = repository();
        File older = File.createTempFile("older", ".jpg", context.getCacheDir());
        File newer = File.createTempFile("newer", ".jpg", context.getCacheDir());

        // Only Older's id is kept; the order check relies on the createdAt values 1000 and 2000.
        long olderId = repository.createScan(scan("Older", 1000L, older)).subscribeOn(Schedulers.io()).blockingGet();
        repository.createScan(scan("Newer", 2000L, newer)).subscribeOn(Schedulers.io()).blockingGet();

        List<ScanEntity> scans = all(repository);
        assertEquals(2, scans.size());
        // Newer, created at 2000, comes before Older at 1000.
        assertEquals("Newer", scans.get(0).getName());
        assertEquals("Older", scans.get(1).getName());

        ScanEntity stored = repository.getScanById(olderId).subscribeOn(Schedulers.io()).blockingFirst();
        stored.setName("Renamed");
        repository.update(stored).subscribeOn(Schedulers.io()).blockingAwait();
        // Index 1 again: renaming leaves the scan in its place.
        assertEquals("Renamed", all(repository).get(1).getName());

        repository.delete(stored).subscribeOn(Schedulers.io()).blockingAwait();
        scans = all(repository);
        assertEquals(1, scans.size());
        assertEquals("Newer", scans.get(0).getName());
        // Deleting the scan removes its image file and leaves the other scan's file.
        assertFalse(older.exists());
        assertTrue(newer.exists());
    }

    @Test
    public void twoFirstCallersShareOneDatabase() throws Exception {
        // Closes and clears the stored database so both callers start with none.
        FreshApp.reset();
        AppDatabase[] second = new AppDatabase[1];
        Thread other = new Thread(() -> second[0] = AppDatabase.Companion.getDatabase(context));
        AppDatabase first;
        // The other caller finds no database and waits at the lock while this one builds it.
        synchronized (AppDatabase.Companion) {
            other.start();
            // The other thread reaches BLOCKED only by waiting for the AppDatabase.Companion lock
            // this thread holds.
            while (other.getState() != Thread.State.BLOCKED) {
                Thread.sleep(5);
            }
            // Java monitors are reentrant, so this call may take the same lock again while the
            // other thread waits.
            first = AppDatabase.Companion.getDatabase(context);
        }
        other.join();
        // Once the lock is released, the waiting thread must get the instance built here, not a
        // second one.
        assertSame(first, second[0]);
    }
}
