/*
 * Turns GestureDetector fling callbacks into a "left" or "right" call to doOnFling, ignoring short
 * or mostly vertical flings. Every other gesture callback does nothing.
 */
package com.ai.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 把横向滑动转成 doOnFling("left") / doOnFling("right")
 */
public abstract class GestureListener implements GestureDetector.OnGestureListener {

    private static final int FLING_MIN_DISTANCE = 100;

    public abstract void doOnFling(String action);

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the down event, so the detector goes on to report the fling.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        // A fling with dx -150 and dy 40 passes and gives "left". A dx of 80, or a dx of 120 with
        // a dy of 130, is rejected. Velocity is not used.
        if (Math.abs(dx) < FLING_MIN_DISTANCE || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
            return false;
        }
        doOnFling(dx < 0 ? "left" : "right");
        return true;
    }
}
