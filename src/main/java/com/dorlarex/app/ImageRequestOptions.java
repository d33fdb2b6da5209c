/*
 * Builds Glide request options for image loads, offering three ways in: cached presets,
 * one-setting factories and chainable setters. The six preset accessors each create their instance
 * once, apply one crop, fit or animation setting and mark it autoClone, so the same object can be
 * handed to every caller. The of factories each return a new, unlocked instance with a single
 * setting, ready for further chaining. Both paths end in the instance setters, which delegate
 * every change to RequestOptions.
 */
package com.dorlarex.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions subclass whose setters return ImageRequestOptions, so calls chain without casts.
 * Each named setter overrides the Glide method of the same name and calls it on super.
 */
public final class ImageRequestOptions extends RequestOptions {

    /**
     * Preset caches, each filled on the first call of its matching accessor and then returned to
     * every later caller.
     */
    private static ImageRequestOptions fitCenterOptions;
    private static ImageRequestOptions centerInsideOptions;
    private static ImageRequestOptions centerCropOptions;
    private static ImageRequestOptions circleCropOptions;
    private static ImageRequestOptions noTransformationOptions;
    private static ImageRequestOptions noAnimationOptions;

    /**
     * clone() returns cloneOptions(), so it produces a copy through super.clone().
     */
    @Override
    public RequestOptions clone() {
        return cloneOptions();
    }

    public static ImageRequestOptions centerCropOptions() {
        // Built on first call only. autoClone locks the shared preset and makes any later setter
        // on it return a modified copy, so a caller chaining placeholder or override on
        // centerCropOptions() does not change what other callers get.
        if (centerCropOptions == null) {
            centerCropOptions = new ImageRequestOptions()
                    .centerCrop()
                    .autoClone();
        }
        return centerCropOptions;
    }

    public static ImageRequestOptions centerInsideOptions() {
        // Same lazy, autoClone pattern as centerCropOptions, with centerInside: the image is
        // scaled down to fit inside the target but never scaled up.
        if (centerInsideOptions == null) {
            centerInsideOptions = new ImageRequestOptions()
                    .centerInside()
                    .autoClone();
        }
        return centerInsideOptions;
    }

    public static ImageRequestOptions fitCenterOptions() {
        // fitCenter scales the image up or down until it fits entirely inside the target, keeping
        // its aspect ratio.
        if (fitCenterOptions == null) {
            fitCenterOptions = new ImageRequestOptions()
                    .fitCenter()
                    .autoClone();
        }
        return fitCenterOptions;
    }

    public static ImageRequestOptions circleCropOptions() {
        // circleCrop center-crops the image and masks it to a circle.
        if (circleCropOptions == null) {
            circleCropOptions = new ImageRequestOptions()
                    .circleCrop()
                    .autoClone();
        }
        return circleCropOptions;
    }

    public static ImageRequestOptions noAnimationOptions() {
        // dontAnimate turns off the transition when the image replaces the placeholder.
        if (noAnimationOptions == null) {
            noAnimationOptions = new ImageRequestOptions()
                    .dontAnimate()
                    .autoClone();
        }
        return noAnimationOptions;
    }

    public static ImageRequestOptions noTransformationOptions() {
        // dontTransform removes every transformation, including ones an ImageView's scale type
        // would otherwise add.
        if (noTransformationOptions == null) {
            noTransformationOptions = new ImageRequestOptions()
                    .dontTransform()
                    .autoClone();
        }
        return noTransformationOptions;
    }

    public static ImageRequestOptions ofSizeMultiplier(float sizeMultiplier) {
        // Each factory from here starts from a fresh, unlocked instance and applies one setting,
        // so the result can be chained and changed freely. Glide requires the multiplier to be
        // between 0 and 1: 0.5 loads at half the target size, and a value outside that range
        // throws IllegalArgumentException.
        return new ImageRequestOptions().sizeMultiplier(sizeMultiplier);
    }

    public static ImageRequestOptions ofDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return new ImageRequestOptions().diskCacheStrategy(diskCacheStrategy);
    }

    public static ImageRequestOptions ofPriority(Priority priority) {
        return new ImageRequestOptions().priority(priority);
    }

    public static ImageRequestOptions ofPlaceholder(Drawable drawable) {
        return new ImageRequestOptions().placeholder(drawable);
    }

    public static ImageRequestOptions ofPlaceholderId(int placeholderId) {
        // Takes an Android resource id rather than a Drawable; ofFallbackId and ofErrorId follow
        // the same rule.
        return new ImageRequestOptions().placeholder(placeholderId);
    }

    public static ImageRequestOptions ofFallback(Drawable fallback) {
        return new ImageRequestOptions().fallback(fallback);
    }

    public static ImageRequestOptions ofFallbackId(int fallbackId) {
        return new ImageRequestOptions().fallback(fallbackId);
    }

    public static ImageRequestOptions ofSkipMemoryCache(boolean skip) {
        return new ImageRequestOptions().skipMemoryCache(skip);
    }

    public static ImageRequestOptions ofOverride(int width, int height) {
        // Fixes the load size in pixels instead of using the target's measured size, so
        // ofOverride(200, 100) loads for 200 by 100.
        return new ImageRequestOptions().override(width, height);
    }

    public static ImageRequestOptions ofErrorId(int errorId) {
        return new ImageRequestOptions().error(errorId);
    }

    public static ImageRequestOptions ofSignature(Key signature) {
        return new ImageRequestOptions().signature(signature);
    }

    public static ImageRequestOptions ofBitmapTransform(Transformation<Bitmap> transformation) {
        return new ImageRequestOptions().transform(transformation);
    }

    public static <T>ImageRequestOptions ofOptionValue(Option<T> option, T value) {
        return new ImageRequestOptions().set(option, value);
    }

    public static ImageRequestOptions ofResourceClass(Class<?> resourceClass) {
        // Restricts the type the load decodes to, for example Bitmap.class.
        return new ImageRequestOptions().decode(resourceClass);
    }

    public static ImageRequestOptions ofFormat(DecodeFormat format) {
        return new ImageRequestOptions().format(format);
    }

    public static ImageRequestOptions ofFrame(long frame) {
        // The frame is a time in microseconds, as frame(frameTimeMicros) names it: 2000000 picks
        // the frame two seconds into a video.
        return new ImageRequestOptions().frame(frame);
    }

    public static ImageRequestOptions ofDownsample(DownsampleStrategy strategy) {
        return new ImageRequestOptions().downsample(strategy);
    }

    public static ImageRequestOptions ofTimeout(int timeout) {
        // Sets the HttpGlideUrlLoader TIMEOUT option, which is in milliseconds, so ofTimeout(5000)
        // allows five seconds; it is read by loads that go through that loader.
        return new ImageRequestOptions().set(HttpGlideUrlLoader.TIMEOUT, timeout);
    }

    public static ImageRequestOptions ofCompressFormat(Bitmap.CompressFormat format) {
        // encodeFormat sets the compression format used when a bitmap is written to the disk
        // cache.
        return new ImageRequestOptions().encodeFormat(format);
    }

    public ImageRequestOptions sizeMultiplier(float sizeMultiplier) {
        // From here each setter passes its argument to RequestOptions and casts the result back.
        // When autoClone is set, the superclass applies the change to a copy made through clone()
        // above, which keeps the ImageRequestOptions type, so the cast still holds.
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public ImageRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (ImageRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    public ImageRequestOptions useAnimationPool(boolean flag) {
        return (ImageRequestOptions) super.useAnimationPool(flag);
    }

    public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy requiredDiskCacheStrategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(requiredDiskCacheStrategy);
    }

    public ImageRequestOptions priority(Priority requiredPriority) {
        return (ImageRequestOptions) super.priority(requiredPriority);
    }

    public ImageRequestOptions placeholder(Drawable placeholderDrawable) {
        return (ImageRequestOptions) super.placeholder(placeholderDrawable);
    }

    public ImageRequestOptions placeholder(int placeholderId) {
        return (ImageRequestOptions) super.placeholder(placeholderId);
    }

    public ImageRequestOptions fallback(Drawable fallbackDrawable) {
        return (ImageRequestOptions) super.fallback(fallbackDrawable);
    }

    public ImageRequestOptions fallback(int fallbackId) {
        return (ImageRequestOptions) super.fallback(fallbackId);
    }

    public ImageRequestOptions error(Drawable errorDrawable) {
        return (ImageRequestOptions) super.error(errorDrawable);
    }

    public ImageRequestOptions error(int errorId) {
        return (ImageRequestOptions) super.error(errorId);
    }

    public ImageRequestOptions theme(Resources.Theme theme) {
        return (ImageRequestOptions) super.theme(theme);
    }

    public ImageRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (ImageRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    public ImageRequestOptions override(int overrideWidth, int overrideHeight) {
        return (ImageRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    public ImageRequestOptions override(int size) {
        // Uses one value for both width and height, so override(64) is override(64, 64).
        return (ImageRequestOptions) super.override(size);
    }

    public ImageRequestOptions signature(Key key) {
        return (ImageRequestOptions) super.signature(key);
    }

    /**
     * Copies through super.clone(), the same path that clone() uses.
     */
    public ImageRequestOptions cloneOptions() {
        return (ImageRequestOptions) super.clone();
    }

    public <T> ImageRequestOptions set(Option<T> option, T value) {
        return (ImageRequestOptions) super.set(option, value);
    }

    public ImageRequestOptions decode(Class<?> resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    public ImageRequestOptions encodeFormat(Bitmap.CompressFormat compressFormat) {
        return (ImageRequestOptions) super.encodeFormat(compressFormat);
    }

    public ImageRequestOptions encodeQuality(int quality) {
        // Quality passed to Bitmap.compress when encoding, from 0 to 100.
        return (ImageRequestOptions) super.encodeQuality(quality);
    }

    public ImageRequestOptions format(DecodeFormat format) {
        return (ImageRequestOptions) super.format(format);
    }

    public ImageRequestOptions frame(long frameTimeMicros) {
        return (ImageRequestOptions) super.frame(frameTimeMicros);
    }

    public ImageRequestOptions downsample(DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.downsample(strategy);
    }

    public ImageRequestOptions optionalCenterCrop() {
        // The optional variants apply the transformation only to resource types it supports and
        // skip the rest, whereas the plain forms such as centerCrop() are required
        // transformations.
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    /**
     * The context is not used: centerCrop(Context) calls centerCrop(). The same holds for
     * fitCenter(Context), circleCrop(Context) and transform(Context, Transformation).
     */
    public ImageRequestOptions centerCrop(Context context) {
        return (ImageRequestOptions) super.centerCrop();
    }

    public ImageRequestOptions centerCrop() {
        return (ImageRequestOptions) super.centerCrop();
    }

    public ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    public ImageRequestOptions fitCenter() {
        return (ImageRequestOptions) super.fitCenter();
    }

    public ImageRequestOptions fitCenter(Context context) {
        return (ImageRequestOptions) super.fitCenter();
    }

    public ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    public ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    public ImageRequestOptions optionalCircleCrop() {
        return (ImageRequestOptions) super.optionalCircleCrop();
    }

    public ImageRequestOptions circleCrop(Context context) {
        return (ImageRequestOptions) super.circleCrop();
    }

    public ImageRequestOptions circleCrop() {
        return (ImageRequestOptions) super.circleCrop();
    }

    /**
     * This is reached by direct calls and also through ofBitmapTransform.
     */
    public ImageRequestOptions transform(Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    public ImageRequestOptions transform(Context context, Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    /**
     * Differs from transform only in the superclass method it calls.
     */
    public ImageRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.optionalTransform(transformation);
    }

    public <T> ImageRequestOptions optionalTransform(Class<T> resourceClass, Transformation<T> transformation) {
        return (ImageRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    public <T> ImageRequestOptions transform(Class<T> resourceClass, Transformation<T> transformation) {
        return (ImageRequestOptions) super.transform(resourceClass, transformation);
    }

    public ImageRequestOptions dontTransform() {
        return (ImageRequestOptions) super.dontTransform();
    }

    public ImageRequestOptions dontAnimate() {
        return (ImageRequestOptions) super.dontAnimate();
    }

    public ImageRequestOptions apply(RequestOptions other) {
        // Copies the settings explicitly set in other into this object, with those values taking
        // precedence.
        return (ImageRequestOptions) super.apply(other);
    }

    public ImageRequestOptions lock() {
        // After lock, calling a setter on this object throws IllegalStateException unless
        // autoClone is also set.
        return (ImageRequestOptions) super.lock();
    }

    public ImageRequestOptions autoClone() {
        // Locks the object and switches setters to clone-on-change; the preset accessors rely on
        // this to share one instance among callers.
        return (ImageRequestOptions) super.autoClone();
    }
}
