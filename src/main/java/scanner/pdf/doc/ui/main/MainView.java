package scanner.pdf.doc.ui.main;

import scanner.pdf.doc.ui.base.view.BaseDialogView;

/**
 * Interface of {@link MainActivity}
 */
public interface MainView extends BaseDialogView {

}
