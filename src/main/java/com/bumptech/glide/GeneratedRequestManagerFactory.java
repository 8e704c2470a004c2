package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import scanner.pdf.doc.di.module.GlideRequestManager;

/**
 * Makes every request manager a GlideRequestManager (the part of Glide's generated API that
 * GeneratedAppGlideModuleImpl hands to Glide).
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
    return new GlideRequestManager(glide, lifecycle, treeNode, context);
  }
}
