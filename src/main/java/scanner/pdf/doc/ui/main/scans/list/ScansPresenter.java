package scanner.pdf.doc.ui.main.scans.list;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.f0.g_2;
import kotlin.t.l_2;
import kotlin.y.d.k_2;

import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.presenter.BasePresenter;
import scanner.pdf.doc.util.FileUtils;
import scanner.pdf.doc.util.RxSchedulers;

public final class ScansPresenter extends BasePresenter<ScansView> {
  /**
   * Cache of the last list from loadScans. filterScans reads it instead of the database, and it
   * starts empty.
   */
  private List<ScanEntity> scans;

  public ScansPresenter() {
    this.scans = (List)(new ArrayList());
  }

  /**
   * Every scan made here is stored as "jpg" whatever the files are. The view receives the id that
   * createScan emits.
   */
  public final void createScan(List<String> files) {
    k_2.e(files, "files");
    ScanEntity scan = new ScanEntity();
    scan.setImagePaths(files);
    String scanName = FileUtils.generateScanName();
    scan.setName(scanName);
    scan.setFormat("jpg");
    scan.setCreatedAt(System.currentTimeMillis());
    g.a.a.c.c_2 subscription = getDbManager()
            .createScan(scan)
            .b(RxSchedulers.INSTANCE.ioMainSingleTransformer())
            .e(new g.a.a.e.c_2<Long>() {
              @Override
              public final void c(Long it) {
                ScansView view = ScansPresenter.this.getView();
                k_2.d(it, "it");
                view.showScanCreated(it);
              }
            }, (g.a.a.e.c_2) CreateErrorConsumer.INSTANCE);
    k_2.d(subscription, "dbManager.createScan(sca…race()\n                })");
            addSubscription(subscription);
  }

  /**
   * The cached list is not updated here. filterScans can still return the deleted scan until
   * loadScans delivers again.
   */
  public final void deleteScan(ScanEntity scan) {
    g.a.a.c.c_2 subscription = getDbManager().delete(scan).b(RxSchedulers.INSTANCE
        .ioMainCompletableTransformer()).g(new g.a.a.e.a() {
          @Override
          public final void run() {
            ScansPresenter.this.getView().showScanDeleted();
          }
        }, (g.a.a.e.c_2) DeleteErrorConsumer.INSTANCE);
    k_2.d(subscription, "dbManager.delete(scan)\n …race()\n                })");
    addSubscription(subscription);
  }

  /**
   * Builds a new list for the view and leaves the cache unchanged. Before the first load the
   * result is always empty.
   */
  public final void filterScans(String search) {
    k_2.e(search, "search");
    Collection<ScanEntity> filtered = new ArrayList<>();

    for (ScanEntity scan : this.scans) {
      String name = scan.getName();
      Boolean matches;
      if (name != null) {
        matches = g_2.B(name, search, true);
      } else {
        matches = null;
      }

      k_2.c(matches);
      if (matches) {
        filtered.add(scan);
      }
    }

    List list = l_2.W(filtered);
    this.getView().showScans(list);
  }

  /**
   * Each emission replaces both the cache and the shown list, so later filtering uses the newest
   * data.
   */
  public final void loadScans() {
    g.a.a.c.c_2 subscription = getDbManager().getAllScans().f(RxSchedulers.INSTANCE.ioMainObservableTransformer()).q(new g.a.a.e.c_2<List<ScanEntity>>() {
              @Override
              public final void c(List<ScanEntity> it) {
                ScansPresenter presenter = ScansPresenter.this;
                k_2.d(it, "it");
                presenter.scans = it;
                ScansPresenter.this.getView().showScans(it);
              }
            }, (g.a.a.e.c_2) LoadErrorConsumer.INSTANCE);
    k_2.d(subscription, "dbManager.getAllScans()\n…race()\n                })");
            addSubscription(subscription);
  }

  /**
   * A successful update sends no view callback; failures are only printed.
   */
  public final void updateScan(ScanEntity scan) {
    k_2.e(scan, "scan");
    g.a.a.c.c_2 subscription = getDbManager()
            .update(scan)
            .b(RxSchedulers.INSTANCE.ioMainCompletableTransformer())
            .g(NoOpAction.INSTANCE, (g.a.a.e.c_2) UpdateErrorConsumer.INSTANCE);
    k_2.d(subscription, "dbManager.update(scan)\n …race()\n                })");
            addSubscription(subscription);
  }

  /**
   * Replaces the cache without notifying the view.
   */
  public static final void setScans(ScansPresenter presenter, List scans) {
    presenter.scans = scans;
  }
}
