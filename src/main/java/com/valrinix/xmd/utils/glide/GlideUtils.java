package com.valrinix.xmd.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.ColorRes;

import com.bumptech.glide.util.Util;
import com.valrinix.xmd.glidetransform.GlideCircleTransform;
import com.valrinix.xmd.glidetransform.GlideRoundTransform;

/**
 * Static helpers that skip every Glide load when the context cannot be used, instead of letting
 * Glide throw.
 */
public class GlideUtils {
    public static final String  TAG           = "GlideUtils";
    /**
     * 判断当前Context是否可用
     *
     * @param context 上下文模型
     * @return true不可用，false可用
     */
    private static boolean contextUnUsable(Context context) {
        // Loads from a background thread are skipped entirely rather than posted, so the caller
        // gets no image and no error.
        if (context == null || !Util.isOnMainThread()) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isDestroyed only exists from API 17, hence the version check; below that only
            // isFinishing is tested.
            return activity == null ||
                    activity.isFinishing() ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                            && activity.isDestroyed());
        }
        // Non-Activity contexts, such as the application context, are always treated as usable.
        return false;
    }

    /**
     * 获取一个有网络图片，并设置在imageView上
     *
     * @param context 上下文
     * @param url     图片地址
     * @param view    展示的image View
     */
    public static void loadImageView(Context context, String url, ImageView view) {
        if (contextUnUsable(context)) {
            return;
        }
        GlideApp.with(context)
                .load(url)
                .into(view);
    }

    /**
     * 获取一个有网络图片，并设置在imageView
     *
     * @param context    上下文
     * @param url        图片地址
     * @param view       展示的image View
     * @param errorResId 失败的图片
     */
    public static void loadImageView(Context context, String url, ImageView view,
                                     int errorResId) {
        if (contextUnUsable(context)) {
            return;
        }
        GlideApp.with(context)
                .load(url)
                .error(errorResId)
                .into(view);
    }


    /**
     * 如果是http , fileName就为 URL
     * <p>
     * 如果是本地图片 ，fileName 为文件的路径
     *
     * @param context           上下文
     * @param url               图片地址,可以是http地址 ,也可以是本地地址
     * @param iv                展示的imageView
     * @param placeholderResId : 占位图片的 R.id
     * @param errorResId       : 失败图片的 R.id
     */
    public static void loadImageView(Context context, String url, ImageView iv, int placeholderResId,
                                     int errorResId) {
        if (contextUnUsable(context)) {
            return;
        }
        GlideApp.with(context)
                .load(url)
                .placeholder(placeholderResId)
                .error(errorResId)
                .into(iv);
    }

    /**
     * 获取一个圆角  图片，并设置在imageView上
     *
     * @param context   上下文
     * @param url       图片地址
     * @param imageView 展示的imageView
     * @param radius    圆角半径
     */
    public static void loadRoundedImage(Context context, String url, ImageView imageView, int radius) {
        if (contextUnUsable(context)) {
            return;
        }
        GlideApp.with(context).load(url)
                .transform(new GlideRoundTransform(context, radius))
                .into(imageView);
    }

    /**
     * 使用glide加载圆
     *
     * @param context      context
     * @param intResId     资源id
     * @param iv           imageView
     * @param borderWidth  外环宽度
     * @param borderReource 外环颜色
     */
    public static void loadCircleImageView(Context context, int intResId, ImageView iv,
                                           int borderWidth, @ColorRes int borderReource) {
        if (contextUnUsable(context)) {
            return;
        }
        // centerCrop runs before the circle transform, so the circle is cut from the cropped
        // square.
        GlideApp.with(context)
                .load(intResId)
                .dontAnimate()
                .centerCrop()
                .transform(new GlideCircleTransform(context, borderWidth, borderReource))
                .into(iv);
    }
}
