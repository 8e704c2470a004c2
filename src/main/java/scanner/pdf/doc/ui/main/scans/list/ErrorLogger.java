package scanner.pdf.doc.ui.main.scans.list;

import io.reactivex.rxjava3.functions.Consumer;

// Prints errors of the search event subscription.
final class ErrorLogger implements Consumer<Throwable> {

   /**
    * One shared, stateless instance serves every subscription.
    */
   public static final ErrorLogger INSTANCE = new ErrorLogger();


   @Override
   public final void accept(Throwable error) {
      error.printStackTrace();
   }
}
