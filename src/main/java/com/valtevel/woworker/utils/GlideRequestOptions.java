package com.valtevel.woworker.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.engine.j_2;
import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.p.d.l_2;
import com.bumptech.glide.q.a_2;
import com.bumptech.glide.q.f_2;

public final class GlideRequestOptions extends f_2 implements Cloneable {
  @Override public GlideRequestOptions g(j_2 strategy) { return (GlideRequestOptions) super.g(strategy); }
  @Override public GlideRequestOptions h(l_2 strategy) { return (GlideRequestOptions) super.h(strategy); }
  @Override public GlideRequestOptions j(Drawable drawable) { return (GlideRequestOptions) super.j(drawable); }
  @Override public GlideRequestOptions l() { return (GlideRequestOptions) super.l(); }
  @Override public GlideRequestOptions U() { super.U(); return this; }
  @Override public GlideRequestOptions W() { return (GlideRequestOptions) super.W(); }
  @Override public GlideRequestOptions X() { return (GlideRequestOptions) super.X(); }
  @Override public GlideRequestOptions Y() { return (GlideRequestOptions) super.Y(); }
  @Override public GlideRequestOptions b0(int width, int height) { return (GlideRequestOptions) super.b0(width, height); }
  @Override public GlideRequestOptions c0(int value) { return (GlideRequestOptions) super.c0(value); }
  @Override public GlideRequestOptions d0(g_2 priority) { return (GlideRequestOptions) super.d0(priority); }
  @Override public <Y> GlideRequestOptions i0(h_2<Y> option, Y value) { return (GlideRequestOptions) super.i0(option, value); }
  @Override public GlideRequestOptions j0(com.bumptech.glide.load.f_2 key) { return (GlideRequestOptions) super.j0(key); }
  @Override public GlideRequestOptions k0(float value) { return (GlideRequestOptions) super.k0(value); }
  @Override public GlideRequestOptions l0(boolean value) { return (GlideRequestOptions) super.l0(value); }
  @Override public GlideRequestOptions m0(m<Bitmap> transformation) { return (GlideRequestOptions) super.m0(transformation); }
  @Override @Deprecated @SafeVarargs public final GlideRequestOptions q0(m<Bitmap>... transformations) { return (GlideRequestOptions) super.q0(transformations); }
  @Override public GlideRequestOptions r0(boolean value) { return (GlideRequestOptions) super.r0(value); }
  @Override public GlideRequestOptions b(a_2<?> options) { return (GlideRequestOptions) super.b(options); }
  @Override public GlideRequestOptions c() { return (GlideRequestOptions) super.c(); }
  @Override public GlideRequestOptions d() { return (GlideRequestOptions) super.d(); }
  @Override public GlideRequestOptions clone() { return (GlideRequestOptions) super.clone(); }
  @Override public GlideRequestOptions f(Class<?> resourceClass) { return (GlideRequestOptions) super.f(resourceClass); }
}
