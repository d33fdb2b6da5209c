/*
 * Adds one extra model loader to Glide, so that String image models can be loaded into
 * InputStreams through the factory in WidthUrlLoader.
 */
package com.dorlarex.app;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * 应用的Glide配置：图片地址中的宽度列表按目标宽度换成一个（见WidthUrlLoader）。
 * com.bumptech.glide.GeneratedAppGlideModuleImpl把它交给Glide，Glide.with因此返回GlideRequests。
 */
@GlideModule
public final class JJSGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // prepend places this loader ahead of Glide's built-in String loaders, so Glide tries it
        // before them.
        registry.prepend(String.class, InputStream.class, new WidthUrlLoader.Factory());
    }
}
