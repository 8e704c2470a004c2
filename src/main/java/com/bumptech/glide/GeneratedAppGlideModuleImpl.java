package com.bumptech.glide;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import scanner.pdf.doc.di.module.MyAppGlideModule;

/**
 * The app module glue that Glide's annotation processor writes for an app with an AppGlideModule.
 * Glide finds this class by name when it starts, takes its options from MyAppGlideModule and builds
 * its request managers through GeneratedRequestManagerFactory, so that Glide.with(...) returns a
 * GlideRequestManager.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final MyAppGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new MyAppGlideModule();
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
