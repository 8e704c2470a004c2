/*
 * Prints the stack trace of any error raised while PhotoEffectFragment renders a chosen effect,
 * through one shared instance.
 */
package scanner.pdf.doc.ui.main.scans.details.effects.fragment;

import io.reactivex.rxjava3.functions.Consumer;

final class EffectErrorLogger implements Consumer<Throwable> {
   public static final EffectErrorLogger INSTANCE = new EffectErrorLogger();

   @Override
   public final void accept(Throwable error) {
      error.printStackTrace();
   }
}
