/*
 * Discards each Long it receives; serves as the success callback where a newly created row id is
 * not needed.
 */
package scanner.pdf.doc.ui.main.scans.details.more.ocr.translate;

import io.reactivex.rxjava3.functions.Consumer;

final class IgnoreLongConsumer implements Consumer<Long> {
  public static final IgnoreLongConsumer INSTANCE = new IgnoreLongConsumer();

  @Override
  public final void accept(Long it) {
  }
}
