/*
 * Glide loader for String URLs that replaces a width marker such as __w-100-200-400__ with a
 * single width suited to the target before loading. Factory builds each loader over the registered
 * GlideUrl-to-InputStream loader and gives it one shared static cache of up to 150 converted URLs.
 */
package com.dorlarex.app;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WidthUrlLoader extends BaseGlideUrlLoader {

    public WidthUrlLoader(ModelLoader concreteLoader, ModelCache modelCache) {
        super(concreteLoader, modelCache);
    }

    @Override
    public boolean handles(Object model) {
        return canHandle((String) model);
    }

    public boolean canHandle(String model) {
        return true;
    }

    @Override
    protected String getUrl(Object model, int width, int height, Options options) {
        return rewriteUrl((String) model, width, height, options);
    }

    // 从 __w-宽1-宽2__ 中选出第一个不小于目标宽度的值（没有则取最后一个），替换为 w宽度
    protected String rewriteUrl(String originalUrl, int width, int height, Options options) {
        // With width 250 the loop reads 100 and 200, stops at 400, and img__w-100-200-400__.jpg
        // becomes imgw400.jpg; with width 500 no value is large enough, so the last one, 400, is
        // kept. A result of 0 leaves the URL unchanged, and a number beyond int range makes
        // parseInt throw NumberFormatException.
        int selected = 0;
        Matcher matcher = WIDTH_PATTERN.matcher(originalUrl);
        if (matcher.find()) {
            String[] widthStr = matcher.group(1).split("-");
            for (String str : widthStr) {
                selected = Integer.parseInt(str);
                if (selected >= width) {
                    break;
                }
            }
            if (selected > 0) {
                originalUrl = matcher.replaceFirst("w" + selected);
            }
        }
        return originalUrl;
    }

    public static class Factory implements ModelLoaderFactory<String, InputStream> {

        @Override
        public ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new WidthUrlLoader(multiFactory.build(GlideUrl.class, InputStream.class), urlCache);
        }

        @Override
        public void teardown() {
        }
    }

    private static final Pattern WIDTH_PATTERN = Pattern.compile("__w-((?:-?\\d+)+)__");
    private static final ModelCache<String, GlideUrl> urlCache = new ModelCache<String, GlideUrl>(150);
}
