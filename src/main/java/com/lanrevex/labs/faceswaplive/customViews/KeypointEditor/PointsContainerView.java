/*
 * Shows an editable face outline: named point lines from DefaultFacePoints are drawn as polylines
 * with a ring and a dot at each point, plus three bitmap handles that move, resize and rotate the
 * whole outline. A touch that lands on a point drags that point alone. A touch on a handle sends
 * each move delta through consumeByControlElement, which maps every point back by the inverse of
 * the cumulative mMatrix, extends the matrix and maps the points forward again, so handle edits
 * compose into one transform. Each edit pushes a Reversible tagged with the gesture counter, and
 * undo reverses one gesture at a time. getVertices and getFaceLines export the coordinates divided
 * by screen density.
 */
package com.lanrevex.labs.faceswaplive.customViews.KeypointEditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanrevex.labs.faceswaplive.R;

import java.util.Map;
import java.util.Stack;

import org.apache.commons.lang3.ArrayUtils;

public class PointsContainerView extends View {

    /**
     * Means the current gesture is not dragging a handle; the up or cancel branch of onTouchEvent
     * restores it.
     */
    private static final int NON_TOUCHED = -1;
    public static final boolean OPEN_LINE = false;
    public static final boolean CLOSED_LINE = true;
    /**
     * Returned by getTouchedPointIndex when no point of a line lies within the touch range.
     */
    public static final int NOT_IN_ARRAY = -1;
    /**
     * The touch range is both the half-side of the square hit box around each point and the radius
     * of its drawn ring; both are divided by mZoom before use.
     */
    public float mTouchRange, mCenterDotRadius;
    private float mPreviousXPosition, mPreviousYPosition;
    private Paint mCircleCenterPaint, mCirclePaint;
    /**
     * Scale the view is shown at; sizes and drag deltas are divided by it, so at a zoom of 2 a
     * 40-pixel finger movement moves a point 20 units.
     */
    private float mZoom = 1;
    /**
     * Live array of the line whose point was grabbed on ACTION_DOWN, or null when the touch missed
     * every point; writes to it change mLines directly.
     */
    private float[] mLinePoints;
    /**
     * Even index of the grabbed point's x in mLinePoints, with y at index + 1, and which handle,
     * if any, the gesture is dragging.
     */
    private int mTouchedPointIndex, mTouchedControlElement = NON_TOUCHED;
    private static final int POSITION_CONTROL = 1, SIZE_CONTROL = 2, ROTATION_CONTROL = 3;
    private final Bitmap mPositionControlBitmap, mSizeControlBitmap, mRotationControlBitmap;
    private float mControlElementSize;
    /**
     * Undo history, replaced in setDefaultFace and setFacePoints by a stack padded with null
     * entries that act as its floor.
     */
    private Stack<Reversible> mActions = new Stack<>();
    /**
     * Incremented on every ACTION_DOWN; each Reversible copies it so that undo can pop everything
     * from one gesture together.
     */
    private int mActionCounter;
    /**
     * Cumulative transform from the layout loaded by resetMatrix to the current positions, built
     * from handle drags.
     */
    private Matrix mMatrix;
    /**
     * Total handle rotation in degrees since the last reset, which the size handle uses to work in
     * the box's own axes.
     */
    private float mCurrentAngle;
    private DefaultFacePoints mFacePoints;
    private Map<String, float[]> mLines;
    private Map<String, Paint> mPaints;
    /**
     * Size of the box spanned by the position and size handles, measured along its unrotated sides
     * and scaled on each resize.
     */
    private float mWidth, mHeight;
    /**
     * Each control array holds one x,y pair in view coordinates and is transformed together with
     * the lines by applyMatrix.
     */
    private float[] mSizeControl;
    private float[] mRotationControl;
    private float[] mPositionControl;

    public PointsContainerView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs first because it loads the lines, paints and handle positions that calculateSize at
        // the end of this constructor reads.
        setDefaultFace();

        initDotsPaints();
        mPositionControlBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_control_position);
        mSizeControlBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_control_size);
        mRotationControlBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_control_rotation);
        mControlElementSize = getResources().getDimension(R.dimen.control_element_size);
        mCenterDotRadius = getResources().getDimension(R.dimen.dot_radius);
        mTouchRange = getResources().getDimension(R.dimen.dot_touch_range);
        mMatrix = new Matrix();
        calculateSize();
    }

    private void initDefaultControlElementsPosition() {
        mSizeControl = DefaultFacePoints.getSizeControlPosition(getContext());
        mRotationControl = DefaultFacePoints.getRotationControlPosition(getContext());
        mPositionControl = DefaultFacePoints.getPositionControlPosition(getContext());
    }

    public PointsContainerView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointsContainerView(final Context context) {
        this(context, null);
    }

    private void initDotsPaints() {
        mCircleCenterPaint = new Paint();
        mCircleCenterPaint.setColor(ContextCompat.getColor(getContext(), R.color.center_dot_color));
        mCircleCenterPaint.setStyle(Paint.Style.FILL);

        mCirclePaint = new Paint();
        mCirclePaint.setColor(ContextCompat.getColor(getContext(), R.color.circle_color));
        mCirclePaint.setStrokeWidth(getResources().getDimension(R.dimen.circle_stroke_width));
        mCirclePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines are drawn in this fixed order, later ones over earlier ones, and the handles last
        // so they stay on top; every name must exist in both mLines and mPaints.
        drawLine(canvas, "Jaw", OPEN_LINE);
        drawLine(canvas, "Left Brow", OPEN_LINE);
        drawLine(canvas, "Right Brow", OPEN_LINE);
        drawLine(canvas, "Nose Center", OPEN_LINE);
        drawLine(canvas, "Nose Bottom", OPEN_LINE);
        drawLine(canvas, "Left Eye", CLOSED_LINE);
        drawLine(canvas, "Right Eye", CLOSED_LINE);
        drawLine(canvas, "Lip", CLOSED_LINE);
        drawLine(canvas, "Lip Center", OPEN_LINE);
        drawLine(canvas, "Forehead", OPEN_LINE);
        drawControlElement(canvas, mPositionControlBitmap, mPositionControl);
        drawControlElement(canvas, mRotationControlBitmap, mRotationControl);
        drawControlElement(canvas, mSizeControlBitmap, mSizeControl);
    }

    // Derives the unrotated width and height of the face box from the diagonal between position and size controls.
    private void calculateSize() {
        // Only called from resetMatrix and this class's constructor, both with mCurrentAngle at
        // zero, so the angle term adds nothing there. Example: position (0,0) and size (100,50)
        // give a diagonal of about 111.8 at about 26.57 degrees, whose cosine and sine parts are
        // width 100 and height 50.
        float dx = mSizeControl[0] - mPositionControl[0];
        float dy = mSizeControl[1] - mPositionControl[1];
        float diagonal = (float) Math.hypot(dy, dx);
        double alphaAngle = Math.toDegrees(Math.atan2(dy, dx));
        mWidth = Math.abs((float) Math.cos(Math.toRadians(mCurrentAngle + alphaAngle)) * diagonal);
        mHeight = Math.abs((float) Math.sin(Math.toRadians(mCurrentAngle + alphaAngle)) * diagonal);
    }

    private void drawControlElement(Canvas canvas, Bitmap bitmap, float[] controlPosition) {
        canvas.drawBitmap(bitmap, null, getControlElementRect(controlPosition), null);
    }

    /**
     * Besides redrawing, the new zoom changes the hit ranges and the scale of later drag deltas.
     */
    public void setZoom(float zoom) {
        mZoom = zoom;
        invalidate();
    }

    @NonNull
    private RectF getControlElementRect(float[] controlPosition) {
        // Half the element size in view units; with a size of 48 and a zoom of 2, the handle is
        // drawn in a 24-unit square centred on its point.
        float controlElementRadius = (mControlElementSize / 2) / mZoom;
        return new RectF(controlPosition[0] - controlElementRadius, controlPosition[1] - controlElementRadius,
                controlPosition[0] + controlElementRadius, controlPosition[1] + controlElementRadius);
    }

    private void drawLine(Canvas canvas, String lineName, boolean isClosed) {
        Path path = generatePath(mLines.get(lineName), isClosed);
        canvas.drawPath(path, mPaints.get(lineName));
        addCircles(canvas, mLines.get(lineName));
    }

    private void addCircles(Canvas canvas, float[] linePoints) {
        // Points are stored as x,y pairs, so the loop steps by two; the ring shows the touch range
        // and the filled dot the centre, both shrinking in view units as zoom grows.
        for (int i = 0; i < linePoints.length; i += 2) {
            canvas.drawCircle(linePoints[i], linePoints[i + 1], mTouchRange / mZoom, mCirclePaint);
            canvas.drawCircle(linePoints[i], linePoints[i + 1], mCenterDotRadius / mZoom, mCircleCenterPaint);
        }
    }

    private Path generatePath(float[] linePoints, boolean isClosed) {
        Path path = new Path();
        // Needs at least one point; a closed line gets an extra segment from its last point back
        // to its first.
        path.moveTo(linePoints[0], linePoints[1]);
        for (int i = 2; i < linePoints.length; i += 2) {
            path.lineTo(linePoints[i], linePoints[i + 1]);
        }
        if (isClosed) {
            path.close();
        }
        return path;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean settled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // New id for this gesture; every action pushed until the next down shares it.
                mActionCounter++;
                // Keeps the parent from taking over the gesture while a point or handle is
                // dragged; the default branch allows it again.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Raw screen coordinates are kept for the deltas, while getX and getY, local to
                // the view, are used for hit testing.
                mPreviousXPosition = event.getRawX();
                mPreviousYPosition = event.getRawY();
                // Points are tested before handles, so a point lying over a handle wins.
                mLinePoints = getPointContainer(event.getX(), event.getY());
                if (mLinePoints != null) {
                    settled = true;
                    mTouchedPointIndex = getTouchedPointIndex(event.getX(), event.getY(), mLinePoints);
                    // Records the grabbed point's start position so that undo can put it back.
                    mActions.push(new MoveDot(mTouchedPointIndex, mLinePoints, mLinePoints[mTouchedPointIndex], mLinePoints[mTouchedPointIndex + 1]));
                } else {
                    // Returning false here means, by Android's touch rules, that the view gets no
                    // further events of this gesture.
                    settled = isControlElementTouched(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Screen deltas are divided by zoom to give view-unit deltas; the previous
                // position is updated on each move so the deltas are per step, not cumulative.
                float diffX = (event.getRawX() - mPreviousXPosition) / mZoom;
                float diffY = (event.getRawY() - mPreviousYPosition) / mZoom;
                // A handle takes precedence; mTouchedControlElement is only set by
                // isControlElementTouched, which runs only when no point was hit.
                if (mTouchedControlElement != NON_TOUCHED) {
                    consumeByControlElement(diffX, diffY);
                } else if (mLinePoints != null) {
                    mLinePoints[mTouchedPointIndex] += diffX;
                    mLinePoints[mTouchedPointIndex + 1] += diffY;
                }
                mPreviousXPosition = event.getRawX();
                mPreviousYPosition = event.getRawY();
                invalidate();
                settled = true;
                break;
            default:
                // Up, cancel and every other action end the gesture: the parent may intercept
                // again and the handle choice is cleared, while mLinePoints stays until the next
                // down.
                getParent().requestDisallowInterceptTouchEvent(false);
                mTouchedControlElement = NON_TOUCHED;
                break;
        }
        return settled;
    }

    private void consumeByControlElement(float diffX, float diffY) {
        switch (mTouchedControlElement) {
            case POSITION_CONTROL:
                consumeByPositionControl(diffX, diffY);
                break;
            case SIZE_CONTROL:
                consumeBySizeControl(diffX, diffY);
                break;
            case ROTATION_CONTROL:
                consumeByRotationControl(diffX, diffY);
                break;
            default:
                break;
        }
    }

    private void consumeBySizeControl(float diffX, float diffY) {
        // The position handle is the fixed corner: scaling around it moves the size handle and all
        // the points away from or toward it.
        float pivotX = mPositionControl[0];
        float pivotY = mPositionControl[1];
        Matrix temp = new Matrix();
        // Maps every point back to the loaded layout; the extended mMatrix is applied afterwards,
        // so the net effect is the new step alone applied to the current points.
        mMatrix.invert(temp);
        applyMatrix(temp);
        double angleRadians = Math.toRadians(mCurrentAngle);
        // Projects the screen delta onto the box's rotated axes. At 90 degrees, a drag of (0,10)
        // gives a width change of 10 and a height change of 0.
        float widthChange = (float) (diffX * Math.cos(angleRadians) + diffY * Math.sin(angleRadians));
        float heightChange = (float) (diffY * Math.cos(angleRadians) - diffX * Math.sin(angleRadians));
        // Rotating back by the angle, scaling, then rotating forward again scales along the box's
        // own sides rather than the screen axes.
        mMatrix.postRotate(-mCurrentAngle, pivotX, pivotY);
        // Scale is relative to the current size: a width of 100 and a width change of 10 give 1.1
        // and a new width of 110.
        float scaleX = 1.0f + widthChange / mWidth;
        float scaleY = 1.0f + heightChange / mHeight;
        mMatrix.postScale(scaleX, scaleY, pivotX, pivotY);
        mWidth = mWidth * scaleX;
        mHeight = mHeight * scaleY;
        // Stores the reciprocal scales so that reversing scales back around the same pivot.
        mActions.push(new Resize(pivotX, pivotY, 1f / scaleX, 1f / scaleY));
        mMatrix.postRotate(mCurrentAngle, pivotX, pivotY);
        applyMatrix(mMatrix);
    }


    private void consumeByRotationControl(float diffX, float diffY) {
        // The rotation pivot is the midpoint of the position and size handles, the centre of the
        // box's diagonal.
        float centerX = (mPositionControl[0] + mSizeControl[0]) / 2;
        float centerY = (mPositionControl[1] + mSizeControl[1]) / 2;
        // Angles of the rotation handle about the centre before and after the delta. Example:
        // centre (0,0), handle (100,0) and a drag of (0,100) give 0 and 45, so the outline turns
        // 45 degrees.
        float startAngle = (float) Math.toDegrees(Math.atan2(mRotationControl[1] - centerY, mRotationControl[0] - centerX));
        float endAngle = (float) Math.toDegrees(Math.atan2(mRotationControl[1] - centerY + diffY, mRotationControl[0] - centerX + diffX));
        // Crossing the ±180 boundary gives a difference near ±360, which is the same turn for the
        // matrix and for the cosine and sine uses of mCurrentAngle.
        mCurrentAngle += endAngle - startAngle;
        // The negated angle undoes the turn around the same centre.
        mActions.push(new Rotate(centerX, centerY, startAngle - endAngle));
        Matrix temp = new Matrix();
        mMatrix.invert(temp);
        applyMatrix(temp);
        mMatrix.postRotate(endAngle - startAngle, centerX, centerY);
        applyMatrix(mMatrix);
    }


    private void consumeByPositionControl(float diffX, float diffY) {
        // The negated delta is what Move.reverse translates by.
        mActions.push(new Move(-diffX, -diffY));
        Matrix temp = new Matrix();
        mMatrix.invert(temp);
        applyMatrix(temp);
        mMatrix.postTranslate(diffX, diffY);
        applyMatrix(mMatrix);
    }

    private void applyMatrix(Matrix matrix) {
        // Maps every line array and all three handles in place, so lines, handles and hit tests
        // stay in the same coordinates.
        for (String key : mLines.keySet()) {
            float[] linePoints = mLines.get(key);
            matrix.mapPoints(linePoints, linePoints);
        }
        mapPoint(matrix, mPositionControl);
        mapPoint(matrix, mRotationControl);
        mapPoint(matrix, mSizeControl);
    }


    private void mapPoint(Matrix matrix, float[] point) {
        matrix.mapPoints(point, point);
    }


    private boolean isControlElementTouched(MotionEvent event) {
        // The touch area uses the full element size as its half-width, which is larger than the
        // drawn handle. isTouchInRange divides it by the zoom.
        float radius = mControlElementSize;
        boolean settled;
        // Handles are tested in the order position, size, rotation; where their ranges overlap,
        // the first one wins.
        if (isTouchInRange(event.getX(), event.getY(), mPositionControl[0], mPositionControl[1], radius)) {
            settled = true;
            mTouchedControlElement = POSITION_CONTROL;
        } else if (isTouchInRange(event.getX(), event.getY(), mSizeControl[0], mSizeControl[1], radius)) {
            settled = true;
            mTouchedControlElement = SIZE_CONTROL;
        } else if (isTouchInRange(event.getX(), event.getY(), mRotationControl[0], mRotationControl[1], radius)) {
            settled = true;
            mTouchedControlElement = ROTATION_CONTROL;
        } else {
            settled = false;
            mTouchedControlElement = NON_TOUCHED;
        }
        return settled;
    }

    @Nullable
    private float[] getPointContainer(float x, float y) {
        float[] linePoints = null;
        boolean isPointFound = false;
        // Returns the first line, in the map's iteration order, that has a point in range; the
        // array is the one held in mLines, not a copy.
        for (String key:mLines.keySet()) {
            linePoints = mLines.get(key);
            // The test itself sets isPointFound, so it is true only when the loop stopped early.
            if (isPointFound = (getTouchedPointIndex(x,y,linePoints) != NOT_IN_ARRAY)){
                break;
            }
        }
        return isPointFound ? linePoints:null;
    }

    private int getTouchedPointIndex(float x, float y, float[] linePoints) {
        int foundIndex = NOT_IN_ARRAY;
        // Returns the even index of the first point in range, or NOT_IN_ARRAY when there is none.
        for (int index = 0; index < linePoints.length; index += 2) {
            if (isTouchInRange(x, y, linePoints[index], linePoints[index + 1])) {
                foundIndex = index;
                break;
            }
        }
        return foundIndex;
    }

    private boolean isTouchInRange(float touchX, float touchY, float linePointX, float linePointY) {
        return isTouchInRange(touchX, touchY, linePointX, linePointY, mTouchRange);
    }

    private boolean isTouchInRange(float touchX, float touchY, float linePointX, float linePointY, float range) {
        // A square test, not a circle: each axis must be within range divided by zoom. With a
        // range of 20 and a zoom of 2, a point 9 units right and 9 below counts, but one 11 units
        // right does not.
        return touchX + range / mZoom >= linePointX && touchX - range / mZoom <= linePointX && touchY + range / mZoom >= linePointY && touchY - range / mZoom <= linePointY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * One recorded edit: reverse restores the state from before it, and getActionId returns the
     * gesture id copied from mActionCounter.
     */
    private interface Reversible {
        void reverse();

        int getActionId();
    }

    // Reverses every action recorded during the most recent touch gesture.
    public void undo() {
        // The null entries added by setSize lie below all pushed actions, so reaching one stops
        // the loop and the outer check. A null entry is only looked at, never popped, so the
        // bottom of the history stays marked however often undo is pressed.
        Reversible reversible = mActions.peek() != null ? mActions.pop() : null;
        // Example: ids 3,3,4,4 from bottom to top; undo reverses both 4s, pops the first 3 and
        // pushes it back, leaving 3,3.
        if (reversible != null) {
            int actionId = reversible.getActionId();
            while (reversible != null && reversible.getActionId() == actionId) {
                reversible.reverse();
                reversible = mActions.peek() != null ? mActions.pop() : null;
            }

            // The loop popped the first entry of an older gesture, so it goes back on the stack.
            if (reversible != null && reversible.getActionId() != actionId) {
                mActions.push(reversible);
            }
            invalidate();
        }
    }


    public void setDefaultFace() {
        // Discards the history; setSize pads the new stack with 150 null entries that undo treats
        // as its floor.
        mActions = new Stack<>();
        mActions.setSize(150);
        // Lines, paints and handles are reloaded from DefaultFacePoints, then resetMatrix makes
        // them the new base layout.
        mLines = DefaultFacePoints.getFacePoints(getContext());
        mPaints = DefaultFacePoints.getPaints(getContext());
        initDefaultControlElementsPosition();
        resetMatrix();
        invalidate();
    }

    public void setFacePoints(DefaultFacePoints facePoints) {
        // Stores the given object, then resets the history, lines, paints, handles and matrix just
        // as setDefaultFace does, loading them from DefaultFacePoints' static getters.
        mFacePoints = facePoints;
        mActions = new Stack<>();
        mActions.setSize(150);
        mLines = DefaultFacePoints.getFacePoints(getContext());
        mPaints = DefaultFacePoints.getPaints(getContext());
        initDefaultControlElementsPosition();
        resetMatrix();
        invalidate();
    }

    private void resetMatrix() {
        // A new identity matrix means the current points become the base layout for later inverse
        // mapping. They are loaded upright, so the angle starts again from zero.
        mMatrix = new Matrix();
        mCurrentAngle = 0;
        calculateSize();
    }

    /**
     * Undoes a position drag by translating everything back by the stored delta.
     */
    private class Move implements Reversible {

        private float mXDiff, mYDiff;
        private int mActionId;

        public Move(float diffX, float diffY) {
            mXDiff = diffX;
            mYDiff = diffY;
            mActionId = mActionCounter;
        }

        @Override
        public void reverse() {
            // Uses the same inverse, extend and reapply pattern as the handle methods, so the
            // translation composes into mMatrix.
            Matrix temp = new Matrix();
            mMatrix.invert(temp);
            applyMatrix(temp);
            mMatrix.postTranslate(mXDiff, mYDiff);
            applyMatrix(mMatrix);
        }

        @Override
        public int getActionId() {
            return mActionId;
        }
    }


    private class Rotate implements Reversible {
        private float mPivotX;
        private float mPivotY;
        private float mAngle;
        private int mActionId;


        public Rotate(float pivotX, float pivotY, float angle) {
            mPivotX = pivotX;
            mPivotY = pivotY;
            mAngle = angle;
            mActionId = mActionCounter;
        }

        @Override
        public void reverse() {
            // The angle is restored first, so an older Resize reversed after this one scales along
            // the axes it was recorded with.
            mCurrentAngle = mCurrentAngle + mAngle;
            Matrix temp = new Matrix();
            mMatrix.invert(temp);
            applyMatrix(temp);
            mMatrix.postRotate(mAngle, mPivotX, mPivotY);
            applyMatrix(mMatrix);

        }

        @Override
        public int getActionId() {
            return mActionId;
        }
    }

    private class Resize implements Reversible {
        /**
         * Hold the reciprocal scales passed in by consumeBySizeControl, applied around the pivot
         * recorded at that time.
         */
        private final float mPivotX, mPivotY, mScaleHeight, mScaleWidth;
        private int mActionId;

        public Resize(float pivotX, float pivotY, float scaleX, float scaleY) {
            mPivotX = pivotX;
            mPivotY = pivotY;
            mScaleHeight = scaleY;
            mScaleWidth = scaleX;
            mActionId = mActionCounter;
        }

        @Override
        public void reverse() {
            Matrix temp = new Matrix();
            mMatrix.invert(temp);
            applyMatrix(temp);
            // Uses the angle current at undo time; entries are reversed newest first, so any later
            // rotation has already been undone and this matches the angle at recording.
            mMatrix.postRotate(-mCurrentAngle, mPivotX, mPivotY);
            mMatrix.postScale(mScaleWidth, mScaleHeight, mPivotX, mPivotY);
            mWidth = mWidth * mScaleWidth;
            mHeight = mHeight * mScaleHeight;
            mMatrix.postRotate(mCurrentAngle, mPivotX, mPivotY);
            applyMatrix(mMatrix);
        }

        @Override
        public int getActionId() {
            return mActionId;
        }
    }

    private class MoveDot implements Reversible {
        private int mPointIndex;
        private float mPrevX, mPrevY;
        private float[] mPointArray;
        /**
         * Initialised at construction, so it takes the id of the gesture in progress.
         */
        private int mActionId = mActionCounter;

        public MoveDot(int pointIndex, float[] pointArray, float prevX, float prevY) {
            mPointIndex = pointIndex;
            mPointArray = pointArray;
            mPrevX = prevX;
            mPrevY = prevY;
        }

        @Override
        public void reverse() {
            // Writes straight into the line array; because undo goes newest first, later handle
            // moves are already undone and the stored coordinates are in the same frame.
            mPointArray[mPointIndex] = mPrevX;
            mPointArray[mPointIndex + 1] = mPrevY;
            invalidate();
        }

        @Override
        public int getActionId() {
            return mActionId;
        }
    }

    public String getFaceLines() {
        // Density converts pixels to density-independent units. Example at density 2 for a single
        // line Jaw with point (2,4): the text is { Jaw:[ x=1.0 y=2.0]}.
        float density = getResources().getDisplayMetrics().density;
        StringBuilder lines = new StringBuilder("{ ");
        for (String key : mLines.keySet()) {
            lines.append(key).append(":[ ");
            float[] lineArray = mLines.get(key);
            for (int i = 0; i < lineArray.length; i +=2) {
                lines.append("x=").append(lineArray[i] / density);
                lines.append(" y=").append(lineArray[i + 1] / density).append(", ");
            }
            // Drops the trailing comma and space after the last point.
            lines.delete(lines.length() - 2, lines.length());
            lines.append("] ");
        }
        // Drops the space after the last closing bracket; with no lines at all, the result is {}.
        lines.delete(lines.length() - 1, lines.length());
        lines.append("}");
        return lines.toString();
    }

    public float[] getVertices() {
        // Fixed order, so the output layout does not depend on the map's iteration order; each of
        // these names must be present in mLines.
        String[] keys = {"Jaw", "Left Brow",
                "Right Brow", "Nose Center",
                "Nose Bottom", "Left Eye",
                "Right Eye", "Lip",
                "Lip Center", "Forehead"};
        float density = getResources().getDisplayMetrics().density;

        float[] lines = new float[0];

        for(String key : keys){
            // Cloned so that dividing by density leaves the stored points unchanged.
            float[] lineArray = mLines.get(key).clone();
            for (int i = 0; i < lineArray.length; i++) {
                lineArray[i] = lineArray[i]/density;
            }
            // Appends this line's x,y pairs to a new combined array, giving one flat list of all
            // points in key order.
            lines = ArrayUtils.addAll(lines, lineArray);
        }

        return lines;
    }

}
