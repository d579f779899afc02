/*
 * Extends Glide's RequestManager so that the builders it hands out are GlideRequest and its stored
 * options are GlideRequestOptions.
 */
package com.valtevel.woworker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {
  public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) { super(glide, lifecycle, treeNode, context); }
  /**
   * Options of another type are applied onto a fresh GlideRequestOptions, so the stored options
   * always have this type.
   */
  @Override protected void setRequestOptions(RequestOptions options) { if (options instanceof GlideRequestOptions) { super.setRequestOptions(options); } else { super.setRequestOptions(new GlideRequestOptions().apply(options)); } }
  /**
   * The base asBitmap, asDrawable and load methods build through as, so they too yield
   * GlideRequest and their casts hold.
   */
  @Override public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) { return new GlideRequest<>(glide, this, resourceClass, context); }
  @Override public GlideRequest<Bitmap> asBitmap() { return (GlideRequest<Bitmap>) super.asBitmap(); }
  @Override public GlideRequest<Drawable> asDrawable() { return (GlideRequest<Drawable>) super.asDrawable(); }
  /**
   * Distinctly named so each model type reaches its own super.load overload; each gives a Drawable
   * request.
   */
  public GlideRequest<Drawable> loadBitmap(Bitmap bitmap) { return (GlideRequest<Drawable>) super.load(bitmap); }
  public GlideRequest<Drawable> loadDrawable(Drawable drawable) { return (GlideRequest<Drawable>) super.load(drawable); }
  public GlideRequest<Drawable> loadUri(Uri uri) { return (GlideRequest<Drawable>) super.load(uri); }
  public GlideRequest<Drawable> loadResourceId(Integer resourceId) { return (GlideRequest<Drawable>) super.load(resourceId); }
  public GlideRequest<Drawable> loadString(String path) { return (GlideRequest<Drawable>) super.load(path); }
}
