package com.valtevel.woworker.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.d_2;

import com.bumptech.glide.c_2;

public final class GlideUtils {

  public static GlideRequests forActivity(Activity activity) { return (GlideRequests) c_2.t(activity); }
  public static GlideRequests forContext(Context context) { return (GlideRequests) c_2.u(context); }
  public static GlideRequests forView(View view) { return (GlideRequests) c_2.v(view); }
  public static GlideRequests forFragment(Fragment fragment) { return (GlideRequests) c_2.w(fragment); }
  public static GlideRequests forFragmentActivity(d_2 fragmentActivity) { return (GlideRequests) c_2.x(fragmentActivity); }
}
