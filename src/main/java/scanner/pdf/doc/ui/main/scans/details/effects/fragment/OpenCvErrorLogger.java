/*
 * Prints the stack trace of any error raised while PhotoEffectFragment builds effect thumbnails
 * after OpenCV loads, through one shared instance.
 */
package scanner.pdf.doc.ui.main.scans.details.effects.fragment;

import io.reactivex.rxjava3.functions.Consumer;

final class OpenCvErrorLogger implements Consumer<Throwable> {
   public static final OpenCvErrorLogger INSTANCE = new OpenCvErrorLogger();

   @Override
   public final void accept(Throwable error) {
      error.printStackTrace();
   }
}
