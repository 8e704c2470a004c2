package scanner.pdf.doc.ui.main.scans.list;

/**
 * Only prints the failure; the view is not told a create failed.
 */
final class CreateErrorConsumer<T> implements g.a.a.e.c_2<Throwable> {
  public static final CreateErrorConsumer INSTANCE = new CreateErrorConsumer();

  @Override
  public final void c(Throwable it) {
    it.printStackTrace();
  }
}
