package scanner.pdf.doc.ui.main.scans.list;

/**
 * Empty completion action: a successful update triggers nothing.
 */
final class NoOpAction implements g.a.a.e.a {
  public static final NoOpAction INSTANCE = new NoOpAction();

  @Override
  public final void run() {
  }
}
