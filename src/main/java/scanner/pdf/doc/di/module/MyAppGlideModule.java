package scanner.pdf.doc.di.module;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.d_2;
import com.bumptech.glide.load.o.j_2;
import com.bumptech.glide.load.q.f.c_2;
import com.bumptech.glide.q.a;
import com.bumptech.glide.s.f_2;

import scanner.pdf.doc.R;

public final class MyAppGlideModule extends a {
   /**
    * builds a new option set on each call, with the glide_placeholder drawable passed to l()
    */
   private final f_2 buildRequestOptions(Context context) {
      f_2 options = (new f_2()).i(j_2.b).l(R.drawable.glide_placeholder).o0(true);
      return options;
   }

   /**
    * the options go to builder.c(); c_2.j() is registered for Drawable.class only
    */
   @Override
   public void b(Context context, d_2 builder) {
      builder.c(this.buildRequestOptions(context));
      builder.d(Drawable.class, c_2.j());
   }
}
