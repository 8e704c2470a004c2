/*
 * Implements a one-argument Kotlin function that receives the Intent for the gallery screen and
 * leaves it unchanged, so the screen starts with no extras; invoke casts its argument and returns
 * Unit.
 */
package scanner.pdf.doc.ui.main.scans.list;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Intent setup for the gallery screen; it adds no extras.
final class GalleryIntentConfig extends Lambda implements Function1 {

   public static final GalleryIntentConfig instance = new GalleryIntentConfig();


   GalleryIntentConfig() {
      super(1);
   }

   public final void configureEmpty(Intent intent) {
   }

   @Override
   public Object invoke(Object intent) {
      this.configureEmpty((Intent) intent);
      return Unit.INSTANCE;
   }
}
