package scanner.pdf.doc.ui.main.scans.list;

/**
 * Only prints the failure; the list and cache stay unchanged.
 */
final class LoadErrorConsumer<T> implements g.a.a.e.c_2<Throwable> {
  public static final LoadErrorConsumer INSTANCE = new LoadErrorConsumer();

  @Override
  public final void c(Throwable it) {
    it.printStackTrace();
  }
}
