/*
 * Prints the stack trace of any error raised while saveImage writes the photo, through one shared
 * instance.
 */
package scanner.pdf.doc.ui.main.scans.details.effects.fragment;

import io.reactivex.rxjava3.functions.Consumer;

final class SaveErrorLogger implements Consumer<Throwable> {
   public static final SaveErrorLogger INSTANCE = new SaveErrorLogger();

   @Override
   public final void accept(Throwable error) {
      error.printStackTrace();
   }
}
