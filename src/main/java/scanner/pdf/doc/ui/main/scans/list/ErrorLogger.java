package scanner.pdf.doc.ui.main.scans.list;

// Prints errors of the search event subscription.
final class ErrorLogger<T> implements g.a.a.e.c_2<Throwable> {

   /**
    * One shared, stateless instance serves every subscription.
    */
   public static final ErrorLogger instance = new ErrorLogger<>();


   @Override
   public final void c(Throwable error) {
      error.printStackTrace();
   }
}
