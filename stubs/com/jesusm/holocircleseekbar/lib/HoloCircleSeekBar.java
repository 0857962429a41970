// Stand-in for the HoloCircleSeekBar library: a plain ring whose progress, 0 to 100 clockwise from
// the top, follows the angle of a touch around its centre.
package com.jesusm.holocircleseekbar.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HoloCircleSeekBar extends View {
    private static final int MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCircleSeekBarChangeListener listener;
    private int progress;

    /**
     * Reads none of the library's XML attributes, such as its colours and maximum, so the ring
     * always uses the fixed stroke, colours and MAX set in this class.
     */
    public HoloCircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
    }

    public void setOnSeekBarChangeListener(OnCircleSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            listener.onStartTrackingTouch(this);
        }
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        progress = (int) ((angle + 360) % 360 * MAX / 360);
        listener.onProgressChanged(this, progress, true);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            listener.onStopTrackingTouch(this);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        RectF ring = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(ring, paint);
        paint.setColor(Color.rgb(21, 101, 192));
        canvas.drawArc(ring, -90, progress * 360f / MAX, false, paint);
    }

    public interface OnCircleSeekBarChangeListener {
        void onProgressChanged(HoloCircleSeekBar holoCircleSeekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(HoloCircleSeekBar holoCircleSeekBar);

        void onStopTrackingTouch(HoloCircleSeekBar holoCircleSeekBar);
    }
}
