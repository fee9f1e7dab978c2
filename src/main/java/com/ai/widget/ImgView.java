/*
 * Consumes every touch itself. A second finger starts a pinch that resizes the view around its
 * centre, and a single finger drags it only while the view is wider than screenWidth. Size and
 * position change through direct layout calls. While the screen sizes are still 0, a pinch never
 * snaps back, and dragging starts as soon as the view has any width.
 */
package com.ai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可双指缩放、放大后可拖动的图片控件；宽度不小于屏幕宽度
 */
public class ImgView extends ImageView {

    /**
     * Limits for zooming and dragging; both stay 0 until their setters are called.
     */
    private int screenWidth, screenHeight;
    /**
     * Raw screen position of the last drag point, and the finger distance at the last pinch step.
     */
    private float lastX, lastY, lastDist;
    private boolean zooming;

    public ImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDist = distance(event);
                // Fingers less than 10 pixels apart do not start a pinch. This also keeps a
                // near-zero distance out of the divisor below.
                zooming = lastDist > 10;
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming && event.getPointerCount() > 1) {
                    float dist = distance(event);
                    // The ratio of the new distance to the old one is this step's scale; fingers
                    // moving from 100 to 120 pixels apart grow the view by 1.2.
                    zoom(dist / lastDist);
                    lastDist = dist;
                } else if (!zooming && getWidth() > screenWidth) {
                    // Raw coordinates are used because the view itself moves, and that movement
                    // would shift view-relative ones.
                    int dx = (int) (event.getRawX() - lastX), dy = (int) (event.getRawY() - lastY);
                    layout(getLeft() + dx, getTop() + dy, getRight() + dx, getBottom() + dy);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                zooming = false;
                break;
        }
        // Returning true claims the whole gesture, so the later MOVE and UP events come to this
        // view.
        return true;
    }

    private float distance(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private void zoom(float scale) {
        int w = (int) (getWidth() * scale), h = (int) (getHeight() * scale);
        // Shrinking below the screen in either direction snaps the view to exactly fill the screen
        // from the top-left corner.
        if (w < screenWidth || h < screenHeight) {
            layout(0, 0, screenWidth, screenHeight);
            return;
        }
        int cx = (getLeft() + getRight()) / 2, cy = (getTop() + getBottom()) / 2;
        // For example, centre (540, 960) and size 1200 by 2000 give bounds -60, -40, 1140, 1960.
        // An odd size loses one pixel to integer halving.
        layout(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }
}
