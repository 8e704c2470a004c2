package scanner.pdf.doc.ui.main.scans.details.more.ocr.translate;

/**
 * Only prints the stack trace; the view is never told of failure.
 */
final class PrintErrorConsumer<T> implements g.a.a.e.c_2<Throwable> {
  public static final PrintErrorConsumer INSTANCE = new PrintErrorConsumer();

  @Override
  public final void c(Throwable it) {
    it.printStackTrace();
  }
}
