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
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions subclass whose setters return ImageRequestOptions, so calls chain without casts.
 * Each one-letter override forwards to the named method listed with it, and that named method
 * calls the superclass method of the same letter and argument types.
 */
public final class ImageRequestOptions extends RequestOptions {

    private static ImageRequestOptions fitCenterOptions;
    private static ImageRequestOptions centerInsideOptions;
    private static ImageRequestOptions centerCropOptions;
    private static ImageRequestOptions circleCropOptions;
    private static ImageRequestOptions noTransformationOptions;
    private static ImageRequestOptions noAnimationOptions;

    /**
     * This reaches super.a(context) through centerCrop(context). The named methods must keep
     * calling super, not this. A call to this.a would land back here and recurse until the stack
     * overflows.
     */
    @Override
    public RequestOptions a(Context context) {
        return centerCrop(context);
    }

    @Override
    public RequestOptions a(Resources.Theme theme) {
        return theme(theme);
    }

    @Override
    public RequestOptions a(RequestOptions other) {
        return apply(other);
    }

    /**
     * The class and the transformation must be for the same resource type T. The raw signature
     * here does not check that.
     */
    @Override
    public RequestOptions a(Class resourceClass, Transformation transformation) {
        return optionalTransform(resourceClass, transformation);
    }

    @Override
    public RequestOptions b(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public RequestOptions b(int width, int height) {
        return override(width, height);
    }

    @Override
    public RequestOptions b(long frameTimeMicros) {
        return frame(frameTimeMicros);
    }

    @Override
    public RequestOptions b(Context context) {
        return fitCenter(context);
    }

    @Override
    public RequestOptions b(Context context, Transformation transformation) {
        return transform(context, transformation);
    }

    @Override
    public RequestOptions b(Bitmap.CompressFormat format) {
        return encodeFormat(format);
    }

    @Override
    public RequestOptions b(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions b(DecodeFormat format) {
        return format(format);
    }

    @Override
    public RequestOptions b(DownsampleStrategy strategy) {
        return downsample(strategy);
    }

    @Override
    public RequestOptions b(Key key) {
        return signature(key);
    }

    /**
     * value must be of the option's type T. This raw override passes it on unchecked.
     */
    @Override
    public RequestOptions b(Option option, Object value) {
        return set(option, value);
    }

    @Override
    public RequestOptions b(Transformation transformation) {
        return transform(transformation);
    }

    @Override
    public RequestOptions b(Priority priority) {
        return priority(priority);
    }

    @Override
    public RequestOptions b(Class resourceClass) {
        return decode(resourceClass);
    }

    @Override
    public RequestOptions b(Class resourceClass, Transformation transformation) {
        return transform(resourceClass, transformation);
    }

    /**
     * Overloads are told apart by letter as well as argument type. A boolean passed to b goes to
     * useUnlimitedSourceGeneratorsPool, while one passed to c goes to useAnimationPool.
     */
    @Override
    public RequestOptions b(boolean flag) {
        return useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public RequestOptions c(Context context) {
        return circleCrop(context);
    }

    @Override
    public RequestOptions c(Drawable drawable) {
        return placeholder(drawable);
    }

    @Override
    public RequestOptions c(Transformation transformation) {
        return optionalTransform(transformation);
    }

    @Override
    public RequestOptions c(boolean flag) {
        return useAnimationPool(flag);
    }

    /**
     * Declared to throw CloneNotSupportedException, but it only forwards to cloneOptions().
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneOptions();
    }

    @Override
    public RequestOptions d(Drawable drawable) {
        return fallback(drawable);
    }

    @Override
    public RequestOptions d(boolean skip) {
        return skipMemoryCache(skip);
    }

    /**
     * The int overloads split by letter: e is placeholder, f is fallback, g is error, h is
     * override and i is encodeQuality.
     */
    @Override
    public RequestOptions e(int resourceId) {
        return placeholder(resourceId);
    }

    @Override
    public RequestOptions e(Drawable drawable) {
        return error(drawable);
    }

    @Override
    public RequestOptions f(int resourceId) {
        return fallback(resourceId);
    }

    @Override
    public RequestOptions g(int resourceId) {
        return error(resourceId);
    }

    /**
     * h() and clone() both return cloneOptions(), so both produce a copy through super.h().
     */
    @Override
    public RequestOptions h() {
        return cloneOptions();
    }

    @Override
    public RequestOptions h(int size) {
        return override(size);
    }

    @Override
    public RequestOptions i(int quality) {
        return encodeQuality(quality);
    }

    @Override
    public RequestOptions l() {
        return optionalCenterCrop();
    }

    @Override
    public RequestOptions m() {
        return centerCrop();
    }

    @Override
    public RequestOptions n() {
        return optionalFitCenter();
    }

    @Override
    public RequestOptions o() {
        return fitCenter();
    }

    @Override
    public RequestOptions p() {
        return optionalCenterInside();
    }

    @Override
    public RequestOptions q() {
        return centerInside();
    }

    @Override
    public RequestOptions r() {
        return optionalCircleCrop();
    }

    @Override
    public RequestOptions s() {
        return circleCrop();
    }

    @Override
    public RequestOptions t() {
        return dontTransform();
    }

    @Override
    public RequestOptions u() {
        return dontAnimate();
    }

    @Override
    public RequestOptions v() {
        return lock();
    }

    @Override
    public RequestOptions w() {
        return autoClone();
    }

    /**
     * Built on the first call and reused afterwards. autoClone comes last, so the preset is fully
     * set before it is protected. Later setters on this shared instance then return a copy, so one
     * caller cannot change the preset for others.
     */
    public static ImageRequestOptions centerCropOptions() {
        if (centerCropOptions == null) {
            centerCropOptions = new ImageRequestOptions()
                    .centerCrop()
                    .autoClone();
        }
        return centerCropOptions;
    }

    /**
     * Same lazy, shared pattern as centerCropOptions, with centerInside.
     */
    public static ImageRequestOptions centerInsideOptions() {
        if (centerInsideOptions == null) {
            centerInsideOptions = new ImageRequestOptions()
                    .centerInside()
                    .autoClone();
        }
        return centerInsideOptions;
    }

    public static ImageRequestOptions fitCenterOptions() {
        if (fitCenterOptions == null) {
            fitCenterOptions = new ImageRequestOptions()
                    .fitCenter()
                    .autoClone();
        }
        return fitCenterOptions;
    }

    public static ImageRequestOptions circleCropOptions() {
        if (circleCropOptions == null) {
            circleCropOptions = new ImageRequestOptions()
                    .circleCrop()
                    .autoClone();
        }
        return circleCropOptions;
    }

    public static ImageRequestOptions noAnimationOptions() {
        if (noAnimationOptions == null) {
            noAnimationOptions = new ImageRequestOptions()
                    .dontAnimate()
                    .autoClone();
        }
        return noAnimationOptions;
    }

    /**
     * Same lazy, shared pattern, with dontTransform.
     */
    public static ImageRequestOptions noTransformationOptions() {
        if (noTransformationOptions == null) {
            noTransformationOptions = new ImageRequestOptions()
                    .dontTransform()
                    .autoClone();
        }
        return noTransformationOptions;
    }

    /**
     * Unlike the cached presets, each of* factory returns a new instance that the caller owns and
     * may keep changing.
     */
    public static ImageRequestOptions ofSizeMultiplier(float sizeMultiplier) {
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
        return new ImageRequestOptions().placeholder(placeholderId);
    }

    public static ImageRequestOptions ofFallback(Drawable fallback) {
        return new ImageRequestOptions().error(fallback);
    }

    public static ImageRequestOptions ofFallbackId(int fallbackId) {
        return new ImageRequestOptions().error(fallbackId);
    }

    public static ImageRequestOptions ofSkipMemoryCache(boolean skip) {
        return new ImageRequestOptions().skipMemoryCache(skip);
    }

    public static ImageRequestOptions ofOverride(int width, int height) {
        return new ImageRequestOptions().override(width, height);
    }

    public static ImageRequestOptions ofErrorId(int errorId) {
        return new ImageRequestOptions().override(errorId);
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
        return new ImageRequestOptions().decode(resourceClass);
    }

    public static ImageRequestOptions ofOption(DecodeFormat option) {
        return new ImageRequestOptions().format(option);
    }

    public static ImageRequestOptions ofFrame(long frame) {
        return new ImageRequestOptions().frame(frame);
    }

    public static ImageRequestOptions ofTransformation(DownsampleStrategy transformation) {
        return new ImageRequestOptions().downsample(transformation);
    }

    public static ImageRequestOptions ofTimeout(int timeout) {
        return new ImageRequestOptions().encodeQuality(timeout);
    }

    public static ImageRequestOptions ofCompressFormat(Bitmap.CompressFormat format) {
        return new ImageRequestOptions().encodeFormat(format);
    }

    /**
     * Every named setter casts the superclass result back. This holds only while the superclass
     * returns an ImageRequestOptions; anything else throws ClassCastException.
     */
    public ImageRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (ImageRequestOptions) super.b(sizeMultiplier);
    }

    public ImageRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (ImageRequestOptions) super.b(flag);
    }

    public ImageRequestOptions useAnimationPool(boolean flag) {
        return (ImageRequestOptions) super.c(flag);
    }

    public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy requiredDiskCacheStrategy) {
        return (ImageRequestOptions) super.b(requiredDiskCacheStrategy);
    }

    public ImageRequestOptions priority(Priority requiredPriority) {
        return (ImageRequestOptions) super.b(requiredPriority);
    }

    public ImageRequestOptions placeholder(Drawable placeholderDrawable) {
        return (ImageRequestOptions) super.c(placeholderDrawable);
    }

    public ImageRequestOptions placeholder(int placeholderId) {
        return (ImageRequestOptions) super.e(placeholderId);
    }

    public ImageRequestOptions fallback(Drawable fallbackDrawable) {
        return (ImageRequestOptions) super.d(fallbackDrawable);
    }

    public ImageRequestOptions fallback(int fallbackId) {
        return (ImageRequestOptions) super.f(fallbackId);
    }

    public ImageRequestOptions error(Drawable errorDrawable) {
        return (ImageRequestOptions) super.e(errorDrawable);
    }

    public ImageRequestOptions error(int errorId) {
        return (ImageRequestOptions) super.g(errorId);
    }

    public ImageRequestOptions theme(Resources.Theme theme) {
        return (ImageRequestOptions) super.a(theme);
    }

    public ImageRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (ImageRequestOptions) super.d(skipMemoryCache);
    }

    public ImageRequestOptions override(int overrideWidth, int overrideHeight) {
        return (ImageRequestOptions) super.b(overrideWidth, overrideHeight);
    }

    public ImageRequestOptions override(int size) {
        return (ImageRequestOptions) super.h(size);
    }

    public ImageRequestOptions signature(Key key) {
        return (ImageRequestOptions) super.b(key);
    }

    /**
     * Copies through super.h(), the same path that clone() and h() use.
     */
    public ImageRequestOptions cloneOptions() {
        return (ImageRequestOptions) super.h();
    }

    public <T> ImageRequestOptions set(Option<T> option, T value) {
        return (ImageRequestOptions) super.b(option, value);
    }

    public ImageRequestOptions decode(Class<?> resourceClass) {
        return (ImageRequestOptions) super.b(resourceClass);
    }

    public ImageRequestOptions encodeFormat(Bitmap.CompressFormat compressFormat) {
        return (ImageRequestOptions) super.b(compressFormat);
    }

    public ImageRequestOptions encodeQuality(int quality) {
        return (ImageRequestOptions) super.i(quality);
    }

    public ImageRequestOptions format(DecodeFormat format) {
        return (ImageRequestOptions) super.b(format);
    }

    public ImageRequestOptions frame(long frameTimeMicros) {
        return (ImageRequestOptions) super.b(frameTimeMicros);
    }

    public ImageRequestOptions downsample(DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.b(strategy);
    }

    public ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.l();
    }

    /**
     * centerCrop(Context) and centerCrop() reach different superclass methods, a(context) and m(),
     * so the two are not interchangeable.
     */
    public ImageRequestOptions centerCrop(Context context) {
        return (ImageRequestOptions) super.a(context);
    }

    public ImageRequestOptions centerCrop() {
        return (ImageRequestOptions) super.m();
    }

    public ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.n();
    }

    public ImageRequestOptions fitCenter() {
        return (ImageRequestOptions) super.o();
    }

    public ImageRequestOptions fitCenter(Context context) {
        return (ImageRequestOptions) super.b(context);
    }

    public ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.p();
    }

    public ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.q();
    }

    public ImageRequestOptions optionalCircleCrop() {
        return (ImageRequestOptions) super.r();
    }

    public ImageRequestOptions circleCrop(Context context) {
        return (ImageRequestOptions) super.c(context);
    }

    public ImageRequestOptions circleCrop() {
        return (ImageRequestOptions) super.s();
    }

    /**
     * This is reached by direct calls and also through the override b(Transformation) and through
     * ofBitmapTransform.
     */
    public ImageRequestOptions transform(Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.b(transformation);
    }

    public ImageRequestOptions transform(Context context, Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.b(context, transformation);
    }

    /**
     * Differs from transform only in the superclass method it calls: c instead of b.
     */
    public ImageRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.c(transformation);
    }

    public <T> ImageRequestOptions optionalTransform(Class<T> resourceClass, Transformation<T> transformation) {
        return (ImageRequestOptions) super.a(resourceClass, transformation);
    }

    public <T> ImageRequestOptions transform(Class<T> resourceClass, Transformation<T> transformation) {
        return (ImageRequestOptions) super.b(resourceClass, transformation);
    }

    public ImageRequestOptions dontTransform() {
        return (ImageRequestOptions) super.t();
    }

    public ImageRequestOptions dontAnimate() {
        return (ImageRequestOptions) super.u();
    }

    public ImageRequestOptions apply(RequestOptions other) {
        return (ImageRequestOptions) super.a(other);
    }

    public ImageRequestOptions lock() {
        return (ImageRequestOptions) super.v();
    }

    /**
     * The cached presets call this last, after their single setter, so the shared instance is
     * never changed in place afterwards.
     */
    public ImageRequestOptions autoClone() {
        return (ImageRequestOptions) super.w();
    }
}
