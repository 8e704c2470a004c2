package scanner.pdf.doc.di.module;

import android.content.Context;

import androidx.fragment.app.e_2;

import com.bumptech.glide.c_2;
import com.bumptech.glide.l_2;

/**
 * both overloads cast to GlideRequestManager and throw ClassCastException if c_2 returns any other
 * l_2 type
 */
public final class GlideProviders {
   public static GlideRequestManager with(Context context) {
      l_2 requestManager = c_2.t(context);
      return (GlideRequestManager) requestManager;
   }

   public static GlideRequestManager with(e_2 activity) {
      l_2 requestManager = c_2.v(activity);
      return (GlideRequestManager) requestManager;
   }
}
