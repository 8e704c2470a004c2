package scanner.pdf.doc.di.module;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * both overloads cast to GlideRequestManager and throw ClassCastException if Glide returns any other
 * RequestManager type
 */
public final class GlideProviders {
   public static GlideRequestManager with(Context context) {
      return (GlideRequestManager) Glide.with(context);
   }

   public static GlideRequestManager with(FragmentActivity activity) {
      return (GlideRequestManager) Glide.with(activity);
   }
}
