/*
 * Presenter for the scan list: it loads every scan from the database, keeps the latest list in
 * memory and filters that copy by name without another query. createScan, deleteScan and
 * updateScan each run one database call through an IO-to-main transformer and report back through
 * ScansView; their errors go to consumers that only print them. filterScans works on whatever
 * loadScans last delivered, so before any load arrives it filters an empty list.
 */
package scanner.pdf.doc.ui.main.scans.list;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.presenter.BasePresenter;
import scanner.pdf.doc.util.FileUtils;
import scanner.pdf.doc.util.RxSchedulers;

public final class ScansPresenter extends BasePresenter<ScansView> {
  /**
   * Latest list delivered by loadScans, replaced whole on each emission; starts empty so
   * filterScans has a list to walk before the first load.
   */
  private List<ScanEntity> scans;

  public ScansPresenter() {
    this.scans = new ArrayList<>();
  }

  public final void createScan(List<String> files) {
    Intrinsics.checkNotNullParameter(files, "files");
    ScanEntity scan = new ScanEntity();
    scan.setImagePaths(files);
    // The name comes from FileUtils.createFileName and the format is fixed as jpg, whatever the
    // given files are.
    String scanName = FileUtils.createFileName();
    scan.setName(scanName);
    scan.setFormat("jpg");
    scan.setCreatedAt(System.currentTimeMillis());
    Disposable subscription = getDbManager()
            .createScan(scan)
            .compose(RxSchedulers.INSTANCE.<Long>ioMainSingleTransformer())
            .subscribe(new Consumer<Long>() {
              @Override
              public final void accept(Long it) {
                ScansView view = ScansPresenter.this.getView();
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // Hands the new row id to the view; the in-memory scans list is not updated here.
                view.showScanCreated(it);
              }
            }, CreateErrorConsumer.INSTANCE);
            addSubscription(subscription);
  }

  public final void deleteScan(ScanEntity scan) {
    Disposable subscription = getDbManager().delete(scan).compose(RxSchedulers.INSTANCE
        .ioMainCompletableTransformer()).subscribe(new Action() {
          @Override
          public final void run() {
            ScansPresenter.this.getView().showScanDeleted();
          }
        }, DeleteErrorConsumer.INSTANCE);
    addSubscription(subscription);
  }

  public final void filterScans(String search) {
    Intrinsics.checkNotNullParameter(search, "search");
    Collection<ScanEntity> filtered = new ArrayList<>();

    // Matching is a case-insensitive substring test, so "rec" matches "Receipt 1", and an empty
    // search matches every named scan.
    for (ScanEntity scan : this.scans) {
      String name = scan.getName();
      Boolean matches;
      if (name != null) {
        matches = StringsKt.contains(name, search, true);
      } else {
        matches = null;
      }

      Intrinsics.checkNotNull(matches);
      if (matches) {
        filtered.add(scan);
      }
    }

    // A new list goes to the view and scans stays whole, so a later, shorter search filters again
    // from the full set.
    List list = CollectionsKt.toList(filtered);
    this.getView().showScans(list);
  }

  public final void loadScans() {
    Disposable subscription = getDbManager().getAllScans().compose(RxSchedulers.INSTANCE.<List<ScanEntity>>ioMainObservableTransformer()).subscribe(new Consumer<List<ScanEntity>>() {
              @Override
              public final void accept(List<ScanEntity> it) {
                ScansPresenter presenter = ScansPresenter.this;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // Stored before display so later filterScans calls search this same list.
                presenter.scans = it;
                ScansPresenter.this.getView().showScans(it);
              }
            }, LoadErrorConsumer.INSTANCE);
            addSubscription(subscription);
  }

  public final void updateScan(ScanEntity scan) {
    Intrinsics.checkNotNullParameter(scan, "scan");
    // Success is ignored and errors are only printed; the view gets no callback after an update.
    Disposable subscription = getDbManager()
            .update(scan)
            .compose(RxSchedulers.INSTANCE.ioMainCompletableTransformer())
            .subscribe(NoOpAction.INSTANCE, UpdateErrorConsumer.INSTANCE);
            addSubscription(subscription);
  }

  /**
   * Static setter that replaces the scans list from outside the class without notifying the view.
   */
  public static final void setScans(ScansPresenter presenter, List scans) {
    presenter.scans = scans;
  }
}
