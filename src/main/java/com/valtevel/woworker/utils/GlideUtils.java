/*
 * Static shortcuts that return Glide.with for an activity, context, view, fragment or fragment
 * activity, cast to GlideRequests.
 */
package com.valtevel.woworker.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Each cast succeeds only when Glide's request manager for that host is a GlideRequests.
 */
public final class GlideUtils {

  public static GlideRequests forActivity(Activity activity) { return (GlideRequests) Glide.with(activity); }
  public static GlideRequests forContext(Context context) { return (GlideRequests) Glide.with(context); }
  public static GlideRequests forView(View view) { return (GlideRequests) Glide.with(view); }
  public static GlideRequests forFragment(Fragment fragment) { return (GlideRequests) Glide.with(fragment); }
  public static GlideRequests forFragmentActivity(FragmentActivity fragmentActivity) { return (GlideRequests) Glide.with(fragmentActivity); }
}
