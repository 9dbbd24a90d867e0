package com.lanrevex.labs.faceswaplive.customViews.KeypointEditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that zooms its children with a two-finger pinch around the pinch's focus, and
 * reports the zoom to a ZoomViewListener. One-finger touches go on to the children as usual.
 */
public class Zoomable extends FrameLayout {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 5f;

    /**
     * Zoom callbacks; focusX/focusY is the pinch centre in this view. Each step of a pinch starts a
     * zoom to a new scale: onZoomStarted gets that scale before the children take it, onZooming once
     * they have it; onZoomEnded comes when the pinch ends.
     */
    public interface ZoomViewListener {
        void onZoomStarted(float scale, float focusX, float focusY);

        void onZooming(float scale, float focusX, float focusY);

        void onZoomEnded(float scale, float focusX, float focusY);
    }

    private final ScaleGestureDetector mScaleDetector;
    private ZoomViewListener mListener;
    private float mScale = 1f;
    private boolean mChildrenCancelled = false;

    public Zoomable(Context context) {
        this(context, null);
    }

    public Zoomable(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // Double-tap-and-drag zooming would take over one-finger point drags.
        mScaleDetector.setQuickScaleEnabled(false);
    }

    public void setListner(ZoomViewListener listener) {
        mListener = listener;
    }

    /**
     * Every event feeds the pinch detector. While two fingers are down the children get one
     * cancel and then nothing, so a started point drag stops instead of jumping.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mChildrenCancelled = false;
        }
        mScaleDetector.onTouchEvent(ev);
        if (ev.getPointerCount() > 1 || mScaleDetector.isInProgress()) {
            if (!mChildrenCancelled) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                mChildrenCancelled = true;
            }
            return true;
        }
        super.dispatchTouchEvent(ev);
        // Claim the gesture even when no child took the first finger, so a second finger
        // still reaches the detector.
        return true;
    }

    /**
     * Moves each child's pivot to the focus point without moving what is on screen, so the
     * zoom grows around the fingers.
     */
    private void setPivotAtFocus(float focusX, float focusY) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float pivotX = child.getPivotX() + (focusX - child.getLeft() - child.getTranslationX() - child.getPivotX()) / mScale;
            float pivotY = child.getPivotY() + (focusY - child.getTop() - child.getTranslationY() - child.getPivotY()) / mScale;
            child.setTranslationX(child.getTranslationX() + (child.getPivotX() - pivotX) * (1 - mScale));
            child.setTranslationY(child.getTranslationY() + (child.getPivotY() - pivotY) * (1 - mScale));
            child.setPivotX(pivotX);
            child.setPivotY(pivotY);
        }
    }

    private void applyScale() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setScaleX(mScale);
            child.setScaleY(mScale);
        }
    }

    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            setPivotAtFocus(detector.getFocusX(), detector.getFocusY());
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
            if (mListener != null) {
                mListener.onZoomStarted(mScale, detector.getFocusX(), detector.getFocusY());
            }
            applyScale();
            if (mListener != null) {
                mListener.onZooming(mScale, detector.getFocusX(), detector.getFocusY());
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (mListener != null) {
                mListener.onZoomEnded(mScale, detector.getFocusX(), detector.getFocusY());
            }
        }
    }
}
