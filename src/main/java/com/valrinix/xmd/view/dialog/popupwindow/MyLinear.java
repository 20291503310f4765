/*
 * Draws a filled speech-bubble shape behind its children: a rounded rectangle with a small upward
 * triangle near its right edge, both in the line_background color. onMeasure stores the chosen
 * size in the widthSize and heightSize fields, and onDraw reads those same fields to place both
 * shapes, so drawing depends on a measure pass having set them first.
 */
package com.valrinix.xmd.view.dialog.popupwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valrinix.xmd.R;

public class MyLinear extends LinearLayout {

    /**
     * Size chosen by onMeasure and read by onDraw; both stay 0 until a measure pass assigns them.
     */
    int heightSize;
    int widthSize;
    private Paint paint;

    public MyLinear(Context context) {
        super(context);
        init();
    }

    public MyLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(getResources().getColor(R.color.line_background));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST, as from wrap_content, ignores the offered limit and takes a fixed 300 px;
        // UNSPECIFIED matches neither branch and keeps the previous value.
        if (widthMode == MeasureSpec.AT_MOST) {
            this.widthSize = 300;
        } else if (widthMode == MeasureSpec.EXACTLY) {
            this.widthSize = widthSize;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            this.heightSize = 130;
        } else if (heightMode == MeasureSpec.EXACTLY) {
            this.heightSize = heightSize;
        }
        // This replaces the size super.onMeasure recorded, so children were still measured against
        // the parent's specs rather than this size.
        setMeasuredDimension(this.widthSize, this.heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a 300 x 130 size the body spans (0,20) to (280,130), leaving a 20 px strip on top
        // for the pointer; the triangle's tip sits at (225,0) and its base runs from x=210 to
        // x=240 on y=20, touching the body's top edge.
        canvas.drawRoundRect(new RectF(0, 20, widthSize - 20, heightSize), 10, 10, paint);
        Path path = new Path();
        path.moveTo(widthSize - 75, 0);
        path.lineTo(widthSize - 60, 20);
        path.lineTo(widthSize - 90, 20);
        path.close();
        canvas.drawPath(path, paint);
        canvas.save();
    }
}
