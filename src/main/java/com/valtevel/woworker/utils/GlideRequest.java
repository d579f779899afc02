/*
 * Extends Glide's RequestBuilder so that every chained option call returns GlideRequest rather
 * than the base builder type, letting callers keep chaining on this subclass. Each override calls
 * the same method on super and either casts its result or returns this. Instances are created by
 * GlideRequests.as. The casts rely on the base builder returning this object or a clone of it.
 */
package com.valtevel.woworker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * TranscodeType is the resource type the finished request hands to its target, such as Bitmap or
 * Drawable.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Package-private, so code outside this package gets instances only through GlideRequests.
   */
  GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) { super(glide, requestManager, transcodeClass, context); }
  /**
   * Returns this after the super call instead of casting its result; addListener adds to any
   * listeners already set.
   */
  @Override public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) { super.addListener(listener); return this; }
  @Override public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> options) { return (GlideRequest) super.apply(options); }
  @Override public GlideRequest<TranscodeType> centerCrop() { return (GlideRequest) super.centerCrop(); }
  /**
   * Object.clone keeps the runtime class, so the cast to GlideRequest holds.
   */
  @Override public GlideRequest<TranscodeType> clone() { return (GlideRequest) super.clone(); }
  @Override public GlideRequest<TranscodeType> decode(Class<?> resourceClass) { return (GlideRequest) super.decode(resourceClass); }
  @Override public GlideRequest<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) { return (GlideRequest) super.diskCacheStrategy(strategy); }
  @Override public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) { return (GlideRequest) super.downsample(strategy); }
  @Override public GlideRequest<TranscodeType> error(Drawable drawable) { return (GlideRequest) super.error(drawable); }
  @Override public GlideRequest<TranscodeType> fitCenter() { return (GlideRequest) super.fitCenter(); }
  /**
   * Calls super.listener, which replaces previously set listeners with this one, unlike
   * addListener; it sets no thumbnail request.
   */
  public GlideRequest<TranscodeType> thumbnail(RequestListener<TranscodeType> listener) { return (GlideRequest) super.listener(listener); }
  @Override public GlideRequest<TranscodeType> load(Bitmap bitmap) { return (GlideRequest) super.load(bitmap); }
  @Override public GlideRequest<TranscodeType> load(Drawable drawable) { return (GlideRequest) super.load(drawable); }
  /**
   * Like load(Object) and load(String), this returns this rather than the super result.
   */
  @Override public GlideRequest<TranscodeType> load(Uri uri) { super.load(uri); return this; }
  @Override public GlideRequest<TranscodeType> load(Integer resourceId) { return (GlideRequest) super.load(resourceId); }
  @Override public GlideRequest<TranscodeType> load(Object model) { super.load(model); return this; }
  @Override public GlideRequest<TranscodeType> load(String path) { super.load(path); return this; }
  @Override public GlideRequest<TranscodeType> optionalCenterCrop() { return (GlideRequest) super.optionalCenterCrop(); }
  @Override public GlideRequest<TranscodeType> optionalCenterInside() { return (GlideRequest) super.optionalCenterInside(); }
  @Override public GlideRequest<TranscodeType> optionalCircleCrop() { return (GlideRequest) super.optionalCircleCrop(); }
  /**
   * Width and height are target sizes in pixels for the loaded resource.
   */
  @Override public GlideRequest<TranscodeType> override(int width, int height) { return (GlideRequest) super.override(width, height); }
  @Override public GlideRequest<TranscodeType> placeholder(int value) { return (GlideRequest) super.placeholder(value); }
  @Override public GlideRequest<TranscodeType> priority(Priority priority) { return (GlideRequest) super.priority(priority); }
  /**
   * Y ties the value's type to the Option's type at compile time.
   */
  @Override public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) { return (GlideRequest) super.set(option, value); }
  @Override public GlideRequest<TranscodeType> signature(Key key) { return (GlideRequest) super.signature(key); }
  @Override public GlideRequest<TranscodeType> sizeMultiplier(float value) { return (GlideRequest) super.sizeMultiplier(value); }
  @Override public GlideRequest<TranscodeType> skipMemoryCache(boolean value) { return (GlideRequest) super.skipMemoryCache(value); }
  @Override public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) { return (GlideRequest) super.transform(transformation); }
  /**
   * Varargs overload of transform that applies all given transformations together; kept deprecated
   * like its super method.
   */
  @Override @Deprecated public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations) { return (GlideRequest) super.transforms(transformations); }
  @Override public GlideRequest<TranscodeType> useAnimationPool(boolean value) { return (GlideRequest) super.useAnimationPool(value); }
}
