/*
 * Glide module that makes Glide fetch GlideUrl models through OkHttp while leaving the builder
 * options at their defaults.
 */
package com.valtevel.woworker.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;


import okhttp3.OkHttpClient;

import java.io.InputStream;

public final class BaseAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient client = new OkHttpClient();
        // replace drops the registered GlideUrl-to-InputStream loaders, so every URL load goes
        // through this single client with OkHttp's default settings.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
