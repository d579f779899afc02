/*
 * Extends Glide's RequestOptions so that each chained option call returns GlideRequestOptions
 * instead of the base type. Every override calls super and casts the result, except lock, which
 * returns this. GlideRequests.setRequestOptions converts plain RequestOptions into this type by
 * applying them onto a new instance.
 */
package com.valtevel.woworker.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Final, so the casts in the overrides only need to match this exact class.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
  @Override public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) { return (GlideRequestOptions) super.diskCacheStrategy(strategy); }
  @Override public GlideRequestOptions downsample(DownsampleStrategy strategy) { return (GlideRequestOptions) super.downsample(strategy); }
  @Override public GlideRequestOptions error(Drawable drawable) { return (GlideRequestOptions) super.error(drawable); }
  @Override public GlideRequestOptions fitCenter() { return (GlideRequestOptions) super.fitCenter(); }
  /**
   * After lock the options are meant to stay unchanged; returning this keeps the chain on the same
   * object.
   */
  @Override public GlideRequestOptions lock() { super.lock(); return this; }
  @Override public GlideRequestOptions optionalCenterCrop() { return (GlideRequestOptions) super.optionalCenterCrop(); }
  @Override public GlideRequestOptions optionalCenterInside() { return (GlideRequestOptions) super.optionalCenterInside(); }
  @Override public GlideRequestOptions optionalCircleCrop() { return (GlideRequestOptions) super.optionalCircleCrop(); }
  /**
   * Fixes the target width and height in pixels.
   */
  @Override public GlideRequestOptions override(int width, int height) { return (GlideRequestOptions) super.override(width, height); }
  @Override public GlideRequestOptions placeholder(int value) { return (GlideRequestOptions) super.placeholder(value); }
  @Override public GlideRequestOptions priority(Priority priority) { return (GlideRequestOptions) super.priority(priority); }
  @Override public <Y> GlideRequestOptions set(Option<Y> option, Y value) { return (GlideRequestOptions) super.set(option, value); }
  @Override public GlideRequestOptions signature(com.bumptech.glide.load.Key key) { return (GlideRequestOptions) super.signature(key); }
  @Override public GlideRequestOptions sizeMultiplier(float value) { return (GlideRequestOptions) super.sizeMultiplier(value); }
  @Override public GlideRequestOptions skipMemoryCache(boolean value) { return (GlideRequestOptions) super.skipMemoryCache(value); }
  @Override public GlideRequestOptions transform(Transformation<Bitmap> transformation) { return (GlideRequestOptions) super.transform(transformation); }
  @Override @Deprecated @SafeVarargs public final GlideRequestOptions transforms(Transformation<Bitmap>... transformations) { return (GlideRequestOptions) super.transforms(transformations); }
  @Override public GlideRequestOptions useAnimationPool(boolean value) { return (GlideRequestOptions) super.useAnimationPool(value); }
  /**
   * apply merges the given options into these, so any RequestOptions can be folded into this type.
   */
  @Override public GlideRequestOptions apply(BaseRequestOptions<?> options) { return (GlideRequestOptions) super.apply(options); }
  /**
   * Like lock, but later mutations go to a clone instead of failing.
   */
  @Override public GlideRequestOptions autoClone() { return (GlideRequestOptions) super.autoClone(); }
  @Override public GlideRequestOptions centerCrop() { return (GlideRequestOptions) super.centerCrop(); }
  /**
   * Object.clone keeps the runtime class, so the result is a GlideRequestOptions and every cast of
   * a cloned value holds.
   */
  @Override public GlideRequestOptions clone() { return (GlideRequestOptions) super.clone(); }
  @Override public GlideRequestOptions decode(Class<?> resourceClass) { return (GlideRequestOptions) super.decode(resourceClass); }
}
