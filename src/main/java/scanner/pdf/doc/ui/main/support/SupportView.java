/*
 * Callbacks SupportPresenter uses to report the first blank form field or a successful send.
 */
package scanner.pdf.doc.ui.main.support;

import scanner.pdf.doc.ui.base.view.BaseDialogView;

public interface SupportView extends BaseDialogView {
  void showEmptyEmailError();

  void showSuccess();

  void showEmptyNameError();

  void showEmptyMessageError();
}
