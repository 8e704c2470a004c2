package scanner.pdf.doc.di.module;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.n_2;
import com.bumptech.glide.load.o.j_2;
import com.bumptech.glide.load.q.d.m_2;
import com.bumptech.glide.s.a;
import com.bumptech.glide.s.f_2;

/**
 * each override only narrows the return type; the cast throws ClassCastException if the superclass
 * result is not a GlideRequestOptions
 */
public final class GlideRequestOptions extends f_2 implements Cloneable {
   @Override
   public GlideRequestOptions a(a<?> options) {
      f_2 result = super.a(options);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions b() {
      f_2 result = super.b();
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions c() {
      f_2 result = super.c();
      return (GlideRequestOptions) result;
   }

   /**
    * the cast holds only if super.clone() keeps the runtime class, so a copy stays a
    * GlideRequestOptions
    */
   @Override
   public GlideRequestOptions clone() {
      f_2 result = super.clone();
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions f(Class<?> resourceClass) {
      f_2 result = super.f(resourceClass);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions i(j_2 value) {
      f_2 result = super.i(value);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions j() {
      f_2 result = super.j();
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions k(m_2 value) {
      f_2 result = super.k(value);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions l(int resourceId) {
      f_2 result = super.l(resourceId);
      return (GlideRequestOptions) result;
   }

   /**
    * ignores the superclass result and returns this, so it always yields this same instance
    */
   @Override
   public GlideRequestOptions W() {
      super.W();
      return this;
   }

   @Override
   public GlideRequestOptions X() {
      f_2 result = super.X();
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions Y() {
      f_2 result = super.Y();
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions Z() {
      f_2 result = super.Z();
      return (GlideRequestOptions) result;
   }

   /**
    * width and height are forwarded unchecked; no range is enforced at this level
    */
   @Override
   public GlideRequestOptions d0(int width, int height) {
      f_2 result = super.d0(width, height);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions e0(Drawable drawable) {
      f_2 result = super.e0(drawable);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions f0(h_2 value) {
      f_2 result = super.f0(value);
      return (GlideRequestOptions) result;
   }

   /**
    * the type parameter ties value to option, so a mismatched pair fails to compile
    */
   @Override
   public <Y> GlideRequestOptions j0(i_2<Y> option, Y value) {
      f_2 result = super.j0(option, value);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions k0(g_2 value) {
      f_2 result = super.k0(value);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions n0(float value) {
      f_2 result = super.n0(value);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions o0(boolean value) {
      f_2 result = super.o0(value);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions p0(n_2<Bitmap> value) {
      f_2 result = super.p0(value);
      return (GlideRequestOptions) result;
   }

   @Override
   public GlideRequestOptions w0(boolean value) {
      f_2 result = super.w0(value);
      return (GlideRequestOptions) result;
   }
}
