package com.valrinix.xmd.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An ImageView whose content is clipped to a rectangle with rounded corners (8dp radius).
 */
public class RadiuImageView extends ImageView {

    private static final float RADIUS_DP = 8f;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RadiuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted to px once from the display density; e.g. density 2.0 gives 16 px.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RADIUS_DP,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, w, h);
        clipPath.reset();
        // The radius never exceeds half the shorter side, so a small view becomes round at most.
        float r = Math.min(radius, Math.min(w, h) / 2f);
        // E.g. radius 16 px on a 20 × 40 view: r is 10, and the short ends become half circles.
        clipPath.addRoundRect(rect, r, r, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        // Only super.onDraw is clipped; the background is drawn before onDraw and keeps square
        // corners.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
