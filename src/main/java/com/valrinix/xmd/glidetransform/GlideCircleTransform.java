/*
 * Turns a bitmap into a circular image with an optional coloured ring, as a Glide transformation.
 * The constructor converts the dp width to pixels and resolves the colour once. transform then
 * paints the centre square of the source through a shader into a square pool bitmap and strokes
 * the ring over its edge. equals, hashCode and updateDiskCacheKey all use ID plus those two
 * converted values, so transforms with the same ring share cache entries.
 */
package com.valrinix.xmd.glidetransform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Cuts the largest centred circle out of the image and draws a ring of the given width (dp) and
 * colour resource along its edge.
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Part of the memory and disk cache keys; changing it means results cached under the old value
     * are no longer matched.
     */
    private static final String ID = "com.valrinix.xmd.glidetransform.GlideCircleTransform";
    private static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);

    private final float borderWidthPx;
    private final int borderColor;

    public GlideCircleTransform(Context context, int borderWidth, @ColorRes int borderColor) {
        this.borderWidthPx = borderWidth * context.getResources().getDisplayMetrics().density;
        this.borderColor = ContextCompat.getColor(context, borderColor);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the side is the shorter source edge, so 300x200
        // gives 200x200.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // The area outside the circle is never painted and must read as transparent, so the bitmap
        // is marked as having alpha.
        result.setHasAlpha(true);

        // The shader is moved so the centre square of the source lies under the circle.
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // For 300x200 with size 200 the shift is (-50, 0), so source columns 50 to 249 fill the
        // circle.
        matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setShader(shader);
        float r = size / 2f;
        Canvas canvas = new Canvas(result);
        canvas.drawCircle(r, r, r, paint);

        if (borderWidthPx > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidthPx);
            border.setColor(borderColor);
            // The stroke is centred on the path, so the ring is inset by half its width.
            canvas.drawCircle(r, r, r - borderWidthPx / 2f, border);
        }
        // Drops the canvas's reference to the result before the result is returned.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleTransform)) {
            return false;
        }
        GlideCircleTransform other = (GlideCircleTransform) o;
        // Exact float comparison: both widths come from the same int-times-density conversion.
        return other.borderWidthPx == borderWidthPx && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + Float.floatToIntBits(borderWidthPx)) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // 8 bytes: 4 for the float width followed by 4 for the colour int.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidthPx).putInt(borderColor).array());
    }
}
