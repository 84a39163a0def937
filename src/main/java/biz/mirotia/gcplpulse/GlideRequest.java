/*
 * Typed request builder for Glide's generated API, handed out by GlideRequests so that chained
 * option calls keep returning GlideRequest instead of the plain RequestBuilder. Each override
 * forwards to RequestBuilder and casts the returned builder back to GlideRequest<TranscodeType>,
 * so a chain such as load(model).centerCrop().placeholder(id) stays on this class until into is
 * called. There are two package-private entry points. GlideRequests.as uses one to start a fresh
 * builder bound to a request manager. The other copies an existing builder under a new transcode
 * class, which getDownloadOnlyRequest uses to turn a request into a File download.
 */
package biz.mirotia.gcplpulse;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {


  /**
   * Copies the model, options and listeners of other into a new builder whose resources are
   * transcoded to transcodeClass; getDownloadOnlyRequest relies on this to keep the current
   * request's settings while changing the result type to File.
   */
  GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  /**
   * Starts a builder with no model yet, tied to requestManager so its requests follow that
   * manager's lifecycle; GlideRequests.as calls this, which is why requests made through as come
   * back as GlideRequest.
   */
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  protected GlideRequest<File> getDownloadOnlyRequest() {
    // Re-targets this request to File and applies DOWNLOAD_ONLY_OPTIONS, so the source is fetched
    // into the disk cache and the cached file is returned instead of a decoded image.
    return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
  }

  /**
   * @see GlideOptions#sizeMultiplier(float)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> sizeMultiplier(float p0) {
     // The cast holds because the superclass returns this builder or a clone of it, and a clone
     // keeps the runtime class GlideRequest; every override below depends on this. The multiplier
     // must lie between 0 and 1: 0.5 with a 200x100 target loads the image at 100x50.
     return (GlideRequest<TranscodeType>) super.sizeMultiplier(p0);
   }


  /**
   * @see GlideOptions#useUnlimitedSourceGeneratorsPool(boolean)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean p0) {
     // When true, source fetches run on an unbounded thread pool, so many simultaneous loads do
     // not queue behind each other.
     return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(p0);
   }


  /**
   * @see GlideOptions#useAnimationPool(boolean)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> useAnimationPool(boolean p0) {
     // When true, animated resources are decoded on Glide's dedicated animation executor instead
     // of the shared source executor.
     return (GlideRequest<TranscodeType>) super.useAnimationPool(p0);
   }


  /**
   * @see GlideOptions#onlyRetrieveFromCache(boolean)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean p0) {
     // With true the load succeeds only from memory or disk cache; a cache miss fails the request
     // instead of fetching the source.
     return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(p0);
   }


  /**
   * @see GlideOptions#diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy p0) {
     // Chooses what reaches the disk cache, for example NONE to store nothing or ALL to keep both
     // the source data and the transformed result.
     return (GlideRequest<TranscodeType>) super.diskCacheStrategy(p0);
   }


  /**
   * @see GlideOptions#priority(com.bumptech.glide.Priority)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> priority(@NonNull Priority p0) {
     // Orders this request against others still waiting to be fetched; a higher Priority starts
     // earlier.
     return (GlideRequest<TranscodeType>) super.priority(p0);
   }


  /**
   * @see GlideOptions#placeholder(android.graphics.drawable.Drawable)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> placeholder(@Nullable Drawable p0) {
     // Shown in the target while the load runs; setting either placeholder overload clears the
     // value stored by the other.
     return (GlideRequest<TranscodeType>) super.placeholder(p0);
   }


  /**
   * @see GlideOptions#placeholder(int)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> placeholder(@DrawableRes int p0) {
     return (GlideRequest<TranscodeType>) super.placeholder(p0);
   }


  /**
   * @see GlideOptions#fallback(android.graphics.drawable.Drawable)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> fallback(@Nullable Drawable p0) {
     // Shown instead of loading when the model is null; without a fallback, a null model shows the
     // error drawable, and without that, the placeholder.
     return (GlideRequest<TranscodeType>) super.fallback(p0);
   }


  /**
   * @see GlideOptions#fallback(int)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> fallback(@DrawableRes int p0) {
     return (GlideRequest<TranscodeType>) super.fallback(p0);
   }


  /**
   * @see GlideOptions#error(android.graphics.drawable.Drawable)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> error(@Nullable Drawable p0) {
     // Shown when the load fails, and also for a null model when no fallback is set.
     return (GlideRequest<TranscodeType>) super.error(p0);
   }


  /**
   * @see GlideOptions#error(int)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> error(@DrawableRes int p0) {
     // Resource-id form of the error drawable; as with placeholder, setting one overload clears
     // the other.
     return (GlideRequest<TranscodeType>) super.error(p0);
   }


  /**
   * @see GlideOptions#theme(android.content.res.Resources.Theme)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme p0) {
     // Theme used to resolve theme attributes when drawables are loaded from resources.
     return (GlideRequest<TranscodeType>) super.theme(p0);
   }


  /**
   * @see GlideOptions#skipMemoryCache(boolean)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> skipMemoryCache(boolean p0) {
     // true bypasses the memory cache for both reading and writing, while the disk cache still
     // follows diskCacheStrategy.
     return (GlideRequest<TranscodeType>) super.skipMemoryCache(p0);
   }


  /**
   * @see GlideOptions#override(int, int)
   */
  @Override
  @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> override(int p0, int p1) {
     // Fixes the requested size instead of measuring the target: override(300, 200) decodes for
     // 300x200 whatever the view's size.
     return (GlideRequest<TranscodeType>) super.override(p0, p1);
   }


  /**
   * @see GlideOptions#override(int)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> override(int p0) {
     // Square shorthand: override(150) is the same as override(150, 150).
     return (GlideRequest<TranscodeType>) super.override(p0);
   }


  /**
   * @see GlideOptions#signature(com.bumptech.glide.load.Key)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> signature(@NonNull Key p0) {
     // Adds p0 to the cache key, so a different key makes the same model miss earlier cached
     // results, e.g. a key built from a file's modification time.
     return (GlideRequest<TranscodeType>) super.signature(p0);
   }


  /**
   * @see GlideOptions#set(com.bumptech.glide.load.Option, Object)
   */
   @Override
   @NonNull
   @CheckResult
   public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> p0, @NonNull Y p1) {
     // Stores a value for p0, which is read by whichever decoder or encoder declares that Option.
     return (GlideRequest<TranscodeType>) super.set(p0, p1);
   }


  /**
   * @see GlideOptions#decode(Class)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> decode(@NonNull Class<?> p0) {
     // Sets the resource class decoded before transcoding to TranscodeType.
     return (GlideRequest<TranscodeType>) super.decode(p0);
   }


  /**
   * @see GlideOptions#encodeFormat(android.graphics.Bitmap.CompressFormat)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat p0) {
     // Compression format used when transformed Bitmaps are written to the disk cache.
     return (GlideRequest<TranscodeType>) super.encodeFormat(p0);
   }


  /**
   * @see GlideOptions#encodeQuality(int)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> encodeQuality(int p0) {
     // Compression quality from 0 to 100 for cached Bitmaps; it only matters for lossy formats
     // such as JPEG.
     return (GlideRequest<TranscodeType>) super.encodeQuality(p0);
   }


  /**
   * @see GlideOptions#frame(long)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> frame(long p0) {
     // Time in microseconds of the video frame to extract when the model is a video; 2000000 picks
     // the frame at two seconds.
     return (GlideRequest<TranscodeType>) super.frame(p0);
   }


  /**
   * @see GlideOptions#format(com.bumptech.glide.load.DecodeFormat)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> format(@NonNull DecodeFormat p0) {
     // Preferred Bitmap config: PREFER_RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888,
     // halving memory for opaque images.
     return (GlideRequest<TranscodeType>) super.format(p0);
   }


  /**
   * @see GlideOptions#disallowHardwareConfig()
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> disallowHardwareConfig() {
     // Prevents hardware Bitmaps, which is needed when the result's pixels must be read or drawn
     // on a software Canvas.
     return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
   }


  /**
   * @see GlideOptions#downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy p0) {
     // Decides how far the source is scaled down at decode time relative to the requested size.
     return (GlideRequest<TranscodeType>) super.downsample(p0);
   }


  /**
   * @see GlideOptions#timeout(int)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> timeout(int p0) {
     // Timeout in milliseconds for network fetches that honor it; 5000 means five seconds.
     return (GlideRequest<TranscodeType>) super.timeout(p0);
   }


  /**
   * @see GlideOptions#optionalCenterCrop()
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> optionalCenterCrop() {
     // Optional transforms apply only to resource types that have a matching transformation and
     // leave other types unchanged; center crop scales the image to fill the target and cuts off
     // the overflow.
     return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
   }


  /**
   * @see GlideOptions#centerCrop()
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> centerCrop() {
     // Required form: if the decoded type has no matching transformation, the load fails instead
     // of skipping the transformation.
     return (GlideRequest<TranscodeType>) super.centerCrop();
   }


  /**
   * @see GlideOptions#optionalFitCenter()
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> optionalFitCenter() {
     // Scales the image to fit inside the target and keeps its aspect ratio; 400x200 into 100x100
     // gives 100x50.
     return (GlideRequest<TranscodeType>) super.optionalFitCenter();
   }


  /**
   * @see GlideOptions#fitCenter()
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> fitCenter() {
     return (GlideRequest<TranscodeType>) super.fitCenter();
   }


  /**
   * @see GlideOptions#optionalCenterInside()
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> optionalCenterInside() {
     // Like fitCenter but never upscales: an image already smaller than the target keeps its size.
     return (GlideRequest<TranscodeType>) super.optionalCenterInside();
   }


  /**
   * @see GlideOptions#centerInside()
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> centerInside() {
     return (GlideRequest<TranscodeType>) super.centerInside();
   }


  /**
   * @see GlideOptions#optionalCircleCrop()
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> optionalCircleCrop() {
     // Crops to a centered circle whose diameter is the smaller side, leaving the corners
     // transparent.
     return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
   }


  /**
   * @see GlideOptions#circleCrop()
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> circleCrop() {
     return (GlideRequest<TranscodeType>) super.circleCrop();
   }


  /**
   * @see GlideOptions#transform(com.bumptech.glide.load.Transformation)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> p0) {
     // Replaces earlier transformations with p0, applied as a required transformation to
     // Bitmap-backed resources.
     return (GlideRequest<TranscodeType>) super.transform(p0);
   }

   /**
    * Combines every transformation in p0 into one, applied in array order, e.g. a crop followed by
    * rounded corners.
    */
   @Override
   @NonNull
   @CheckResult
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... p0) {
     return (GlideRequest<TranscodeType>) super.transform(p0);
   }


  /**
   * @see GlideOptions#transforms(com.bumptech.glide.load.Transformation[])
   */
   @SuppressWarnings("deprecation")
  @Override
  @Deprecated
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... p0) {
     return (GlideRequest<TranscodeType>) super.transforms(p0);
   }


  /**
   * @see GlideOptions#optionalTransform(com.bumptech.glide.load.Transformation)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> p0) {
     // Optional variant of transform(p0): types with no matching transformation are left
     // untransformed instead of failing.
     return (GlideRequest<TranscodeType>) super.optionalTransform(p0);
   }


  /**
   * @see GlideOptions#optionalTransform(Class, com.bumptech.glide.load.Transformation)
   */
   @Override
   @NonNull
   @CheckResult
   public <Y> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<Y> p0, @NonNull Transformation<Y> p1) {
     // Registers p1 only for resources of class p0, as an optional transformation.
     return (GlideRequest<TranscodeType>) super.optionalTransform(p0, p1);
   }


  /**
   * @see GlideOptions#transform(Class, com.bumptech.glide.load.Transformation)
   */
   @Override
   @NonNull
   @CheckResult
   public <Y> GlideRequest<TranscodeType> transform(@NonNull Class<Y> p0, @NonNull Transformation<Y> p1) {
     // Required per-class form: the load fails when the decoded class has no transformation.
     return (GlideRequest<TranscodeType>) super.transform(p0, p1);
   }


  /**
   * @see GlideOptions#dontTransform()
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> dontTransform() {
     // Removes every transformation set so far, including those inherited from the manager's
     // default options.
     return (GlideRequest<TranscodeType>) super.dontTransform();
   }


  /**
   * @see GlideOptions#dontAnimate()
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> dontAnimate() {
     // Turns off animation, so animated images such as GIFs load as a still image.
     return (GlideRequest<TranscodeType>) super.dontAnimate();
   }


  /**
   * @see RequestBuilder#apply(com.bumptech.glide.request.BaseRequestOptions)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> p0) {
     // Merges p0 into this request's options: values that p0 sets overwrite existing ones, and the
     // rest are kept, so calling apply after other options can override them.
     return (GlideRequest<TranscodeType>) super.apply(p0);
   }


  /**
   * @see RequestBuilder#transition(com.bumptech.glide.TransitionOptions)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> p0) {
     // Sets the transition played when the resource replaces the placeholder, such as a
     // cross-fade.
     return (GlideRequest<TranscodeType>) super.transition(p0);
   }


  /**
   * @see RequestBuilder#listener(com.bumptech.glide.request.RequestListener)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> p0) {
     // Replaces all earlier listeners with p0; null clears them.
     return (GlideRequest<TranscodeType>) super.listener(p0);
   }


  /**
   * @see RequestBuilder#addListener(com.bumptech.glide.request.RequestListener)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> p0) {
     // Adds p0 while keeping the listeners that were already set.
     return (GlideRequest<TranscodeType>) super.addListener(p0);
   }


  /**
   * @see RequestBuilder#error(com.bumptech.glide.RequestBuilder)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> p0) {
     // Starts p0 only if this request fails and shows its result in the same target; null removes
     // it.
     return (GlideRequest<TranscodeType>) super.error(p0);
   }


  /**
   * @see RequestBuilder#thumbnail(com.bumptech.glide.RequestBuilder)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> p0) {
     // Loads p0 alongside the main request and shows its result until the full result is ready.
     return (GlideRequest<TranscodeType>) super.thumbnail(p0);
   }

   @Override
   @SafeVarargs
   @NonNull
   @CheckResult
  public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... p0) {
     return (GlideRequest<TranscodeType>) super.thumbnail(p0);
   }


  /**
   * @see RequestBuilder#thumbnail(float)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> thumbnail(float p0) {
     // Loads the same model at a fraction of the target size as a preview; 0.1 with a 1000x800
     // target gives 100x80, and the value must be between 0 and 1.
     return (GlideRequest<TranscodeType>) super.thumbnail(p0);
   }


  /**
   * @see RequestBuilder#load(Object)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> load(@Nullable Object p0) {
     // Glide picks a loader registered for the model's runtime class; a null model takes the
     // fallback and error path.
     return (GlideRequest<TranscodeType>) super.load(p0);
   }


  /**
   * @see RequestBuilder#load(android.graphics.Bitmap)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> load(@Nullable Bitmap p0) {
     // A Bitmap model is already decoded, so this overload turns disk caching off.
     return (GlideRequest<TranscodeType>) super.load(p0);
   }


  /**
   * @see RequestBuilder#load(android.graphics.drawable.Drawable)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> load(@Nullable Drawable p0) {
     // Same as the Bitmap form: an in-memory Drawable model is not disk-cached.
     return (GlideRequest<TranscodeType>) super.load(p0);
   }


  /**
   * @see RequestBuilder#load(String)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> load(@Nullable String p0) {
     // The string can be a URL, a file path or a URI string, whichever the registered loaders
     // accept.
     return (GlideRequest<TranscodeType>) super.load(p0);
   }


  /**
   * @see RequestBuilder#load(android.net.Uri)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> load(@Nullable Uri p0) {
     return (GlideRequest<TranscodeType>) super.load(p0);
   }


  /**
   * @see RequestBuilder#load(java.io.File)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> load(@Nullable File p0) {
     return (GlideRequest<TranscodeType>) super.load(p0);
   }


  /**
   * @see RequestBuilder#load(Integer)
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer p0) {
     // Drawable or raw resource id; Glide signs the cache key for resource ids so cached results
     // are tied to the app's resources.
     return (GlideRequest<TranscodeType>) super.load(p0);
   }


  /**
   * @see RequestBuilder#load(java.net.URL)
   */
   @SuppressWarnings("deprecation")
   @Override
   @Deprecated
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> load(@Nullable URL p0) {
     return (GlideRequest<TranscodeType>) super.load(p0);
   }


  /**
   * @see RequestBuilder#load(byte[])
   */
   @Override
   @NonNull
   @CheckResult
   public GlideRequest<TranscodeType> load(@Nullable byte[] p0) {
     // The bytes are already-encoded image data; unless a disk strategy or memory-cache choice was
     // set earlier, disk caching is turned off and the memory cache is skipped.
     return (GlideRequest<TranscodeType>) super.load(p0);
   }


  /**
   * @see RequestBuilder#clone()
   */
   @SuppressWarnings("CheckResult")
   @Override
   @NonNull
   public GlideRequest<TranscodeType> clone() {
     // The clone gets its own options and listener state, so later changes to it leave this
     // builder untouched; this is useful when one base request is reused for many views.
     return (GlideRequest<TranscodeType>) super.clone();
   }

}
