/*
 * Request manager for Glide's generated API: it creates GlideRequest builders and casts the
 * results of inherited RequestManager calls, so chains started here keep the generated types. The
 * method as is the factory that builds a GlideRequest bound to this manager, and the casts in
 * asBitmap, asGif, asDrawable, asFile and the load overloads hold because RequestManager builds
 * those requests through as. setRequestOptions keeps the stored default options in the generated
 * GlideOptions type, so every request built later inherits defaults of that type.
 */
package biz.mirotia.gcplpulse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {


  /**
   * lifecycle pauses, resumes and clears this manager's requests together with its owner; treeNode
   * gives access to the managers of child fragments.
   */
  public GlideRequests(@NonNull Glide glide, Lifecycle lifecycle,
      RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @NonNull
  @Override
  public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> p0) {
    // Every typed request from this manager goes through here, so overriding it is what makes the
    // inherited shortcuts return GlideRequest.
    return new GlideRequest<>(glide, this, p0, context);
  }

  /**
   * @see RequestManager#applyDefaultRequestOptions(RequestOptions)
   */
  @Override
  @NonNull
  public synchronized GlideRequests applyDefaultRequestOptions(
      @NonNull RequestOptions p0) {
    // Merges p0 into the current defaults, keeping options it does not set; it is synchronized
    // because requests read these defaults when they are built.
    return (GlideRequests) super.applyDefaultRequestOptions(p0);
  }

  /**
   * @see RequestManager#setDefaultRequestOptions(RequestOptions)
   */
  @Override
  @NonNull
  public synchronized GlideRequests setDefaultRequestOptions(
      @NonNull RequestOptions p0) {
    // Replaces the defaults entirely with p0, passing them through setRequestOptions below.
    return (GlideRequests) super.setDefaultRequestOptions(p0);
  }

  /**
   * @see RequestManager#addDefaultRequestListener(RequestListener)
   */
  @Override
  @NonNull
  public GlideRequests addDefaultRequestListener(
      @NonNull RequestListener<Object> p0) {
    // The listener is called for every request started from this manager, in addition to listeners
    // added on a single request.
    return (GlideRequests) super.addDefaultRequestListener(p0);
  }

  /**
   * @see RequestManager#asBitmap()
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Bitmap> asBitmap() {
    // Decodes to a Bitmap, so animated sources yield one still frame.
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  /**
   * @see RequestManager#asGif()
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<GifDrawable> asGif() {
    // Only GIF data can produce a GifDrawable; other sources fail to load under this request.
    return (GlideRequest<GifDrawable>) super.asGif();
  }

  /**
   * @see RequestManager#asDrawable()
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> asDrawable() {
    // Drawable is the default result type for the load overloads below.
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  /**
   * @see RequestManager#load(android.graphics.Bitmap)
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@Nullable Bitmap p0) {
    // Every load overload starts from asDrawable, so its result is a Drawable; call asBitmap or
    // another as method first to get a different type.
    return (GlideRequest<Drawable>) super.load(p0);
  }

  /**
   * @see RequestManager#load(android.graphics.drawable.Drawable)
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@Nullable Drawable p0) {
    return (GlideRequest<Drawable>) super.load(p0);
  }

  /**
   * @see RequestManager#load(String)
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@Nullable String p0) {
    return (GlideRequest<Drawable>) super.load(p0);
  }

  /**
   * @see RequestManager#load(android.net.Uri)
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@Nullable Uri p0) {
    return (GlideRequest<Drawable>) super.load(p0);
  }

  /**
   * @see RequestManager#load(java.io.File)
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@Nullable File p0) {
    return (GlideRequest<Drawable>) super.load(p0);
  }

  /**
   * @see RequestManager#load(Integer)
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@RawRes @DrawableRes @Nullable Integer p0) {
    return (GlideRequest<Drawable>) super.load(p0);
  }

  /**
   * @see RequestManager#load(java.net.URL)
   */
  @Override
  @CheckResult
  @NonNull
  @Deprecated
  public GlideRequest<Drawable> load(@Nullable URL p0) {
    return (GlideRequest<Drawable>) super.load(p0);
  }

  /**
   * @see RequestManager#load(byte[])
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@Nullable byte[] p0) {
    return (GlideRequest<Drawable>) super.load(p0);
  }

  /**
   * @see RequestManager#load(Object)
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@Nullable Object p0) {
    return (GlideRequest<Drawable>) super.load(p0);
  }

  /**
   * @see RequestManager#downloadOnly()
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<File> downloadOnly() {
    // Returns a File request that still needs a model from load; the source is only downloaded
    // into the disk cache.
    return (GlideRequest<File>) super.downloadOnly();
  }

  /**
   * @see RequestManager#download(Object)
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<File> download(@Nullable Object p0) {
    // Shortcut for downloadOnly() followed by load(p0).
    return (GlideRequest<File>) super.download(p0);
  }

  /**
   * @see RequestManager#asFile()
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<File> asFile() {
    // Produces a File without the download-only defaults that downloadOnly applies.
    return (GlideRequest<File>) super.asFile();
  }

  // wrap plain RequestOptions in GlideOptions so the generated API is always used
  @Override
  protected void setRequestOptions(@NonNull RequestOptions p0) {
    if (p0 instanceof GlideOptions) {
      super.setRequestOptions(p0);
    } else {
      // A fresh GlideOptions starts from defaults and apply copies every option that p0 set, so
      // only the wrapper is stored and p0 itself is not kept.
      super.setRequestOptions(new GlideOptions().apply(p0));
    }
  }

}
