package app.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import c.B.H;

import f.e.a.b_2;
import f.e.a.c.b.r;
import f.e.a.c.d.c.c_2;
import f.e.a.g.e_2;
import f.e.a.g.f_2;
import f.e.a.k_2;
import f.e.a.m_2;
import f.e.a.n;

import java.io.File;
import java.util.ArrayList;

/**
 * ImageView图片加载
 *
 */

public class ImageLoader2 {



    public File file;//本地文件资源

    public String url;//网络图片地址


    public Integer resId =-1; //Drawable资源Id

    public boolean useOverrideSize = true;

    public int overrideSize = 400;

    public int placeholderRes, errorRes;//占位图及加载出错显示的图片

    public boolean circleCrop = false; //  图片剪裁为圆形

    public boolean diskCache = true; //是否磁盘缓存

    public boolean memoryCache = true; //是否内存缓存

    public boolean centerCrop = false; //是否居中剪切

    public e_2<Drawable> thumbnail;


    public ImageView imageView;


    public void load() {

        m_2 requestManager = getRequestManager();
        k_2 builder;
        if (file != null) {
            builder = requestManager.a(file);
        } else if (resId > 0) {
            builder = requestManager.a(resId);
        } else {
            builder = requestManager.a(url);
        }

        into(builder);

    }

    /**
     * 获取图片请求管理对象；
     *
     * @return 请求管理对象
     */
    public final m_2 getRequestManager() {
        Context context = imageView.getContext();
        return b_2.c(context);

    }

    /**
     * 构建请求选项
     *
     * @return 请求选项
     */
    @SuppressLint("CheckResult")
    public final f_2 buildOptions() {

        f_2 options = new f_2();
        if (placeholderRes != 0) {
            options.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            options.error(errorRes);
        }
        if (circleCrop) {
            options.circleCrop();
        } else if (centerCrop) {
            options.centerCrop();
        }
        if (diskCache) {
            options.diskCacheStrategy(r.c);
        } else {
            options.diskCacheStrategy(r.a);
        }
        options.skipMemoryCache(!memoryCache);
        return options;
    }

    /**
     * into
     * @param requestBuilder 图片请求
     */
    @SuppressLint("CheckResult")
    public final void into(k_2<Drawable> requestBuilder) {


        /**
         * 应用请求选项
         */
        requestBuilder.apply(buildOptions());

        if (useOverrideSize) {
            n transitionOptions = new c_2();
            f.e.a.g.b.a_2 factory = new f.e.a.g.b.a_2(overrideSize, false);
            H.a(factory, "Argument must not be null");
            transitionOptions.a = factory;
            H.a(transitionOptions, "Argument must not be null");
            requestBuilder.E = transitionOptions;
            requestBuilder.K = false;
        } else {
            n transitionOptions = new c_2();
            f.e.a.g.b.e_2 factory = f.e.a.g.b.c_2.b;
            H.a(factory, "Argument must not be null");
            transitionOptions.a = factory;
            H.a(transitionOptions, "Argument must not be null");
            requestBuilder.E = transitionOptions;
            requestBuilder.K = false;
        }


        if (thumbnail != null) {
            requestBuilder.G = null;
            if (requestBuilder.G == null) {
                requestBuilder.G = new ArrayList<>();
            }
            requestBuilder.G.add(thumbnail);
        }

        requestBuilder.a(imageView);
    }


}
