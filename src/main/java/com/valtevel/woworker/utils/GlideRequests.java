package com.valtevel.woworker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.c_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.n.h_2;
import com.bumptech.glide.n.m;
import com.bumptech.glide.q.f_2;

public class GlideRequests extends j_2 {
  public GlideRequests(c_2 glide, h_2 lifecycle, m treeNode, Context context) { super(glide, lifecycle, treeNode, context); }
  @Override protected void B(f_2 options) { if (options instanceof GlideRequestOptions) { super.B(options); } else { super.B(new GlideRequestOptions().b(options)); } }
  @Override public <ResourceType> GlideRequest<ResourceType> i(Class<ResourceType> resourceClass) { return new GlideRequest<>(b, this, resourceClass, c); }
  @Override public GlideRequest<Bitmap> j() { return (GlideRequest<Bitmap>) super.j(); }
  @Override public GlideRequest<Drawable> l() { return (GlideRequest<Drawable>) super.l(); }
  public GlideRequest<Drawable> loadBitmap(Bitmap bitmap) { return (GlideRequest<Drawable>) super.q(bitmap); }
  public GlideRequest<Drawable> loadDrawable(Drawable drawable) { return (GlideRequest<Drawable>) super.r(drawable); }
  public GlideRequest<Drawable> loadUri(Uri uri) { return (GlideRequest<Drawable>) super.t(uri); }
  public GlideRequest<Drawable> loadResourceId(Integer resourceId) { return (GlideRequest<Drawable>) super.u(resourceId); }
  public GlideRequest<Drawable> loadString(String path) { return (GlideRequest<Drawable>) super.v(path); }
}
