/*
 * Static entry point over Glide: the cache-directory, singleton, init and tear-down calls pass
 * straight through, and each with overload casts what Glide.with returns to GlideRequests. Those
 * casts hold only when Glide is set up to produce GlideRequests; otherwise they throw
 * ClassCastException.
 */
package com.dorlarex.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;

public final class GlideHelper {

    private GlideHelper() {}

    public static File getDiskCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    public static File getDiskCacheDir(Context context, String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    public static Glide getGlideApp(Context context) {
        return Glide.get(context);
    }

    public static void register(Glide glide) {
        Glide.init(glide);
    }

    /**
     * After this, a later Glide.get builds a new singleton unless register has installed one
     * first.
     */
    public static void clearGlide() {
        Glide.tearDown();
    }


    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests with(android.support.v4.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }

}
