/*
 * Callbacks ScansPresenter uses to hand the screen the scan list, a newly created row id and a
 * finished delete.
 */
package scanner.pdf.doc.ui.main.scans.list;

import java.util.List;

import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.ui.base.view.BaseDialogView;

public interface ScansView extends BaseDialogView {
  void showScans(List<ScanEntity> scans);

  void showScanCreated(long id);

  void showScanDeleted();
}
