// Stand-in for the Easemob UI kit's EaseImageView (avatar image clipped to a circle or rounded rectangle).
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class EaseImageView extends ImageView {
    private ShapeType shapeType = ShapeType.ROUND;
    private int radius;

    public EaseImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                if (shapeType == ShapeType.ROUND) {
                    outline.setOval(0, 0, w, h);
                } else if (shapeType == ShapeType.RECTANGLE) {
                    outline.setRoundRect(0, 0, w, h, radius);
                } else {
                    outline.setRect(0, 0, w, h);
                }
            }
        });
        setClipToOutline(true);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType == null ? ShapeType.NONE : shapeType;
        invalidateOutline();
    }

    /** Corner radius in px for {@link ShapeType#RECTANGLE}. */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidateOutline();
    }

    public enum ShapeType {
        NONE, ROUND, RECTANGLE
    }
}
