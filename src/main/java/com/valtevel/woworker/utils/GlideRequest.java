package com.valtevel.woworker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.c_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.load.f_2;
import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.p.d.l_2;
import com.bumptech.glide.q.a_2;
import com.bumptech.glide.q.e_2;

public class GlideRequest<TranscodeType> extends i_2<TranscodeType> implements Cloneable {
  GlideRequest(c_2 glide, j_2 requestManager, Class<TranscodeType> transcodeClass, Context context) { super(glide, requestManager, transcodeClass, context); }
  @Override public GlideRequest<TranscodeType> s0(e_2<TranscodeType> listener) { super.s0(listener); return this; }
  @Override public GlideRequest<TranscodeType> b(a_2<?> options) { return (GlideRequest) super.b(options); }
  @Override public GlideRequest<TranscodeType> d() { return (GlideRequest) super.d(); }
  @Override public GlideRequest<TranscodeType> clone() { return (GlideRequest) super.clone(); }
  @Override public GlideRequest<TranscodeType> f(Class<?> resourceClass) { return (GlideRequest) super.f(resourceClass); }
  @Override public GlideRequest<TranscodeType> g(com.bumptech.glide.load.engine.j_2 strategy) { return (GlideRequest) super.g(strategy); }
  @Override public GlideRequest<TranscodeType> h(l_2 strategy) { return (GlideRequest) super.h(strategy); }
  @Override public GlideRequest<TranscodeType> j(Drawable drawable) { return (GlideRequest) super.j(drawable); }
  @Override public GlideRequest<TranscodeType> l() { return (GlideRequest) super.l(); }
  public GlideRequest<TranscodeType> thumbnail(e_2<TranscodeType> listener) { return (GlideRequest) super.F0(listener); }
  @Override public GlideRequest<TranscodeType> G0(Bitmap bitmap) { return (GlideRequest) super.G0(bitmap); }
  @Override public GlideRequest<TranscodeType> H0(Drawable drawable) { return (GlideRequest) super.H0(drawable); }
  @Override public GlideRequest<TranscodeType> I0(Uri uri) { super.I0(uri); return this; }
  @Override public GlideRequest<TranscodeType> J0(Integer resourceId) { return (GlideRequest) super.J0(resourceId); }
  @Override public GlideRequest<TranscodeType> K0(Object model) { super.K0(model); return this; }
  @Override public GlideRequest<TranscodeType> L0(String path) { super.L0(path); return this; }
  @Override public GlideRequest<TranscodeType> W() { return (GlideRequest) super.W(); }
  @Override public GlideRequest<TranscodeType> X() { return (GlideRequest) super.X(); }
  @Override public GlideRequest<TranscodeType> Y() { return (GlideRequest) super.Y(); }
  @Override public GlideRequest<TranscodeType> b0(int width, int height) { return (GlideRequest) super.b0(width, height); }
  @Override public GlideRequest<TranscodeType> c0(int value) { return (GlideRequest) super.c0(value); }
  @Override public GlideRequest<TranscodeType> d0(g_2 priority) { return (GlideRequest) super.d0(priority); }
  @Override public <Y> GlideRequest<TranscodeType> i0(h_2<Y> option, Y value) { return (GlideRequest) super.i0(option, value); }
  @Override public GlideRequest<TranscodeType> j0(f_2 key) { return (GlideRequest) super.j0(key); }
  @Override public GlideRequest<TranscodeType> k0(float value) { return (GlideRequest) super.k0(value); }
  @Override public GlideRequest<TranscodeType> l0(boolean value) { return (GlideRequest) super.l0(value); }
  @Override public GlideRequest<TranscodeType> m0(m<Bitmap> transformation) { return (GlideRequest) super.m0(transformation); }
  @Override @Deprecated public GlideRequest<TranscodeType> q0(m<Bitmap>... transformations) { return (GlideRequest) super.q0(transformations); }
  @Override public GlideRequest<TranscodeType> r0(boolean value) { return (GlideRequest) super.r0(value); }
}
