package scanner.pdf.doc.ui.main.scans.list;

/**
 * Only prints the failure; the view is not told.
 */
final class UpdateErrorConsumer<T> implements g.a.a.e.c_2<Throwable> {
  public static final UpdateErrorConsumer INSTANCE = new UpdateErrorConsumer();

  @Override
  public final void c(Throwable it) {
    it.printStackTrace();
  }
}
