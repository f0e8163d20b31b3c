/*
 * Loads one image into an ImageView through Glide, configured by setting the public fields and
 * then calling load. load picks the source, getRequestManager ties the request to the view's
 * context, and into applies the options from buildOptions, a fade or no transition, and an
 * optional listener before starting the request. The fields must be set before load, which reads
 * them at that point.
 */
package app.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.TransitionFactory;
import com.bumptech.glide.util.Preconditions;

import java.io.File;

/**
 * ImageView图片加载
 *
 */

public class ImageLoader2 {



    public File file;//本地文件资源

    public String url;//网络图片地址


    /**
     * Starts at -1, so a resource is not chosen unless this is set to a positive id; it must not
     * be null, because load unboxes it in a comparison.
     */
    public Integer resId =-1; //Drawable资源Id

    public boolean fadeIn = true;

    public int fadeDuration = 400;

    /**
     * Zero means no placeholder or error image, since buildOptions applies only non-zero ids.
     */
    public int placeholderRes, errorRes;//占位图及加载出错显示的图片

    public boolean circleCrop = false; //  图片剪裁为圆形

    public boolean diskCache = true; //是否磁盘缓存

    public boolean memoryCache = true; //是否内存缓存

    public boolean centerCrop = false; //是否居中剪切

    public RequestListener<Drawable> requestListener;


    /**
     * Must be set before load, because both the context lookup and the final target use it.
     */
    public ImageView imageView;


    public void load() {

        RequestManager requestManager = getRequestManager();
        RequestBuilder<Drawable> builder;
        // Source priority is file, then a positive resId, then url; for example, with file null
        // and resId 12 the resource is loaded and url is ignored.
        if (file != null) {
            builder = requestManager.load(file);
        } else if (resId > 0) {
            builder = requestManager.load(resId);
        } else {
            builder = requestManager.load(url);
        }

        into(builder);

    }

    /**
     * 获取图片请求管理对象；
     *
     * @return 请求管理对象
     */
    public final RequestManager getRequestManager() {
        Context context = imageView.getContext();
        return Glide.with(context);

    }

    /**
     * 构建请求选项
     *
     * @return 请求选项
     */
    @SuppressLint("CheckResult")
    public final RequestOptions buildOptions() {

        RequestOptions options = new RequestOptions();
        // Relies on RequestOptions changing itself in place, so the returned values are not kept.
        if (placeholderRes != 0) {
            options.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            options.error(errorRes);
        }
        // circleCrop wins when both crop flags are set, so centerCrop applies only without it.
        if (circleCrop) {
            options.circleCrop();
        } else if (centerCrop) {
            options.centerCrop();
        }
        if (diskCache) {
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        } else {
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        // Inverted because the field says whether to use the memory cache, while Glide asks
        // whether to skip it.
        options.skipMemoryCache(!memoryCache);
        return options;
    }

    /**
     * into
     * @param requestBuilder 图片请求
     */
    @SuppressLint("CheckResult")
    public final void into(RequestBuilder<Drawable> requestBuilder) {


        /**
         * 应用请求选项
         */
        requestBuilder.apply(buildOptions());

        if (fadeIn) {
            DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
            // Fades in over fadeDuration milliseconds (400 by default), with cross-fading against
            // the placeholder turned off.
            DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(fadeDuration).setCrossFadeEnabled(false).build();
            Preconditions.checkNotNull(factory, "Argument must not be null");
            transitionOptions.transition(factory);
            Preconditions.checkNotNull(transitionOptions, "Argument must not be null");
            requestBuilder.transition(transitionOptions);
        } else {
            DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
            TransitionFactory<Drawable> factory = NoTransition.getFactory();
            Preconditions.checkNotNull(factory, "Argument must not be null");
            transitionOptions.transition(factory);
            Preconditions.checkNotNull(transitionOptions, "Argument must not be null");
            requestBuilder.transition(transitionOptions);
        }


        if (requestListener != null) {
            requestBuilder.listener(requestListener);
        }

        // Starts the load; the steps above must come first because they configure this same
        // builder.
        requestBuilder.into(imageView);
    }


}
