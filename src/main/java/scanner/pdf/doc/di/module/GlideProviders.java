package scanner.pdf.doc.di.module;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * both overloads cast to GlideRequestManager and throw ClassCastException if Glide returns any other
 * RequestManager type
 */
public final class GlideProviders {
   public static GlideRequestManager with(Context context) {
      RequestManager requestManager = Glide.with(context);
      return (GlideRequestManager) requestManager;
   }

   public static GlideRequestManager with(FragmentActivity activity) {
      RequestManager requestManager = Glide.with(activity);
      return (GlideRequestManager) requestManager;
   }
}
