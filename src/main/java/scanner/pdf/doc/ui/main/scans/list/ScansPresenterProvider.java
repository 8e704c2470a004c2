package scanner.pdf.doc.ui.main.scans.list;

/**
 * Each call builds a new presenter; no instance is shared or cached.
 */
public final class ScansPresenterProvider implements f.b.c_2<ScansPresenter> {
  public static ScansPresenter createPresenter() {
    return new ScansPresenter();
  }
}
