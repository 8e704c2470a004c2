package scanner.pdf.doc.ui.main.scans.list;

/**
 * Only prints the failure; the view gets no delete-failure callback.
 */
final class DeleteErrorConsumer<T> implements g.a.a.e.c_2<Throwable> {
  public static final DeleteErrorConsumer INSTANCE = new DeleteErrorConsumer();

  @Override
  public final void c(Throwable it) {
    it.printStackTrace();
  }
}
