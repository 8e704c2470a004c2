package scanner.pdf.doc.ui.main.scans.details.more.ocr.translate;

/**
 * Discards the emitted Long, so callers ignore the created scan id.
 */
final class IgnoreLongConsumer<T> implements g.a.a.e.c_2<Long> {
  public static final IgnoreLongConsumer INSTANCE = new IgnoreLongConsumer();

  @Override
  public final void c(Long it) {
  }
}
