/*
 * Renders an editable drawing layer over a bitmap. onDraw scales the bitmap to fit the view, then
 * replays each stored TouchPoint by its shape id: 1 line, 2 oval, 3 text, 4 arrow, 5 rectangle, 6
 * freehand path. onTouchEvent creates a shape on touch down and pushes it onto touchPointStack. On
 * move it reshapes that shape by changing the PointF or Path it shares with the view's fields.
 * Undo and redo move shapes between touchPointStack and undoneTouchPointStack, and each touch down
 * empties the redo stack. The colour and stroke setters rebuild the paints, so they affect only
 * shapes created afterwards.
 */
package com.norrilia.image_editor.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.norrilia.image_editor.model.TouchPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Canvas view that draws a bitmap scaled to fit and centred, with user shapes drawn over it.
 * Shapes live in touchPointStack in drawing order, and undone shapes move to undoneTouchPointStack
 * until redo or a new touch.
 */
public class CustomView extends View {
    /**
     * Shapes keep references to these Paint objects. init replaces them with new instances, so
     * shapes already drawn keep their old colour and width.
     */
    private Paint drawPaint, drawLinePaint, drawCirclePaint, drawFreePaint, arrowPaint;
    private Bitmap imageBitmap;
    private Canvas canvas;
    /**
     * These share their objects with the start and end points of the newest shape or text, so
     * setting them reshapes that item during a drag.
     */
    PointF movingPoint, singleTabPoint;
    /**
     * Newest item created by a touch or by setUserText. onDraw applies the live text rotation only
     * to this one.
     */
    private TouchPoint touchPoint;
    Paint mPaint;
    Matrix mMatrix;
    RectF mSrcRectF;
    RectF mDestRectF;
    private Path path;
    private TextPaint drawTextPaint;
    List<TouchPoint> touchPoints = new ArrayList<>();
    Stack<TouchPoint> touchPointStack = new Stack<>();
    Stack<TouchPoint> undoneTouchPointStack = new Stack<>();

    /**
     * Selects the shape built on touch down, using the same ids as the onDraw switch. The default
     * 6 is freehand.
     */
    private int currentToolId = 6;
    private int strokeSize = 10;
    /**
     * Degrees for the text being placed. textRotation steps it, and setCurrentToolId resets it to
     * 0.
     */
    private int rotationValue = 0;

    private int colorCode = Color.RED;
    private String userText = "";
    private Context context;
    private boolean rotationIsOn = false;


    public CustomView(Context context) {
        super(context);
        this.context = context;
        mPaint = new Paint();
        mMatrix = new Matrix();
        mSrcRectF = new RectF();
        mDestRectF = new RectF();
        init();
    }

    public CustomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mMatrix = new Matrix();
        mSrcRectF = new RectF();
        mDestRectF = new RectF();
        init();
    }

    public CustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mMatrix = new Matrix();
        mSrcRectF = new RectF();
        mDestRectF = new RectF();
        init();
    }

    /**
     * Rebuilds every paint from colorCode and strokeSize, and is called from the constructors and
     * from each colour or stroke setter. drawPaint keeps the default fill style, so arrow heads
     * come out filled, while drawCirclePaint only strokes outlines.
     */
    public void init() {
        drawPaint = new Paint();
        drawPaint.setColor(colorCode);
        drawPaint.setStrokeWidth(strokeSize);
        drawLinePaint = new Paint();
        drawLinePaint.setColor(colorCode);
        drawLinePaint.setStrokeWidth(strokeSize);

        drawCirclePaint = new Paint();
        drawCirclePaint.setStyle(Paint.Style.STROKE);
        drawCirclePaint.setColor(colorCode);
        drawCirclePaint.setAntiAlias(false);
        drawCirclePaint.setStrokeWidth(strokeSize);

        drawFreePaint = new Paint();
        drawFreePaint.setColor(colorCode);
        drawFreePaint.setAntiAlias(true);
        drawFreePaint.setStyle(Paint.Style.STROKE);
        drawFreePaint.setStrokeJoin(Paint.Join.ROUND);
        drawFreePaint.setStrokeCap(Paint.Cap.ROUND);
        drawFreePaint.setStrokeWidth(strokeSize);

        arrowPaint = new Paint();
        arrowPaint.setAntiAlias(true);
        arrowPaint.setColor(colorCode);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            /**
             * If Bitmap no null that time draw bitmap on canvas
             */
            this.canvas = canvas;
            // The canvas is stored above so onTouchEvent can read its size. The bitmap is scaled
            // uniformly to fit the view and centred: a 1000x500 bitmap in a 500x500 view is scaled
            // by 0.5 to 500x250 and shifted 125 pixels down.
            if (imageBitmap != null) {
                Log.d("data", "custom view bitmap w h =" + imageBitmap.getWidth() + " " + imageBitmap.getHeight());
                mSrcRectF.set(0, 0, imageBitmap.getWidth(), imageBitmap.getHeight());
                mDestRectF.set(0, 0, CustomView.this.getWidth(), CustomView.this.getHeight());
                mMatrix.setRectToRect(mSrcRectF, mDestRectF, Matrix.ScaleToFit.CENTER);
                canvas.drawBitmap(imageBitmap, mMatrix, mPaint);
            }

            /**
             * draw every stored shape in order, numbering them from 1
             */
            if (touchPointStack != null && !touchPointStack.isEmpty()) {
                Iterator iterator = touchPointStack.iterator();
                int idIndex = 1;
                while (iterator.hasNext()) {
                    TouchPoint pointObj = (TouchPoint) iterator.next();
                    // Ids are renumbered from 1 on every pass, so they follow the current stack
                    // order after undo or redo.
                    pointObj.setId(idIndex++);
                    switch (pointObj.getShapeId()) {
                        case 1:
                            canvas.drawLine(pointObj.getSingleTabPoint().x, pointObj.getSingleTabPoint().y, pointObj.getMovingPoint().x, pointObj.getMovingPoint().y, pointObj.getPaint());
                            break;
                        case 6:
                            canvas.drawPath(pointObj.getPath(), pointObj.getPaint());
                            break;
                        case 3:
                            // The layout wraps the text at half the canvas width.
                            StaticLayout staticLayout = new StaticLayout(pointObj.getUserText(),
                                    pointObj.getTextPaint(), canvas.getWidth() / 2, Layout.Alignment.ALIGN_NORMAL,
                                    1.0F, 0.0F, false);
                            canvas.save();
                            //rotate the canvas around the text origin; only the text being placed with the text tool takes the current rotation
                            if (pointObj == touchPoint && currentToolId == 3) {
                                pointObj.setRotationAngle(rotationValue);
                                canvas.rotate(pointObj.getRotationAngle(), pointObj.getMovingPoint().x, pointObj.getMovingPoint().y);
                            } else {
                                canvas.rotate(pointObj.getRotationAngle(), pointObj.getMovingPoint().x, pointObj.getMovingPoint().y);
                            }
                            // Translating after the rotation puts the layout's top-left corner at
                            // movingPoint, so the text turns about that corner.
                            canvas.translate(pointObj.getMovingPoint().x, pointObj.getMovingPoint().y);

                            staticLayout.draw(canvas);
                            canvas.restore();
                            break;
                        case 4:
                            // An arrow is a line from the touch start to the end point, with a
                            // head sized from radius 50 and centred on the end point.
                            drawTriangle(canvas, pointObj, pointObj.getMovingPoint().x, pointObj.getMovingPoint().y, 50);

                            break;
                        case 2:
                            // Ovals and, below, rectangles use the drag start and end as opposite
                            // corners of their bounds.
                            canvas.drawOval(new RectF(pointObj.getSingleTabPoint().x, pointObj.getSingleTabPoint().y, pointObj.getMovingPoint().x, pointObj.getMovingPoint().y), pointObj.getPaint());
                            break;
                        case 5:
                            canvas.drawRect(pointObj.getSingleTabPoint().x, pointObj.getSingleTabPoint().y, pointObj.getMovingPoint().x, pointObj.getMovingPoint().y, pointObj.getPaint());
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //methods to draw arrow
    private void drawTriangle(Canvas canvas, TouchPoint pointObj, float x, float y, int radius) {

        // With radius 50, tHeight is 25, so the head runs from y-25 to y+25 and is 50 pixels wide
        // at its base.
        int tHeight = radius / 2;
        // The drag deltas are truncated to int. atan2(dx, dy) is negated and converted to degrees
        // plus 180, which turns the upright triangle along the drag. Dragging straight up (dx 0,
        // dy -100) gives atan2 = pi, so -180 + 180 = 0 and the apex stays up. Dragging straight
        // down gives 0 + 180 = 180.
        double angledegree = (int) (pointObj.getMovingPoint().x - pointObj.getSingleTabPoint().x);
        double angleradian = -Math.atan2(angledegree, (int) (pointObj.getMovingPoint().y - pointObj.getSingleTabPoint().y));
        angledegree = Math.toDegrees(angleradian) + 180;


        Path mPath = new Path();
        mPath.moveTo(x, y - tHeight);
        mPath.lineTo(x - tHeight, y + tHeight);
        mPath.lineTo(x + tHeight, y + tHeight);
        mPath.lineTo(x, y - tHeight);
        mPath.close();

        canvas.save();
        // Only the head is rotated. The restore lets the shaft below be drawn in unrotated view
        // coordinates.
        canvas.rotate((int) angledegree, x, y);
        canvas.drawPath(mPath, pointObj.getPaint());
        canvas.restore();
        canvas.drawLine(pointObj.getSingleTabPoint().x, pointObj.getSingleTabPoint().y, pointObj.getMovingPoint().x, pointObj.getMovingPoint().y, pointObj.getPaint());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Only down and move are handled here. Up and any other action just reach the redraw
            // at the end.
            switch (event.getAction()) {
                /*
                Track user start touch
                 */
                case MotionEvent.ACTION_DOWN:
                    // The new Path is shared with the stored shape, so later lineTo calls on move
                    // extend the shape already on the stack.
                    if (currentToolId == 6) {
                        path = new Path();
                        touchPoint = new TouchPoint();
                        touchPoint.setShapeId(currentToolId);
                        touchPoint.setSingleTabPoint(singleTabPoint);
                        touchPoint.setPaint(drawFreePaint);
                        touchPoint.setPath(path);
                        touchPoint.setMovingPoint(movingPoint);
                        touchPointStack.add(touchPoint);
                        path.moveTo(event.getX(), event.getY());
                        postInvalidate();
                    } else if (currentToolId == 3) {
                        // the text tool only moves the current text, handled below
                    } else {

                        // Each shape gets fresh PointF objects, so earlier shapes keep their
                        // points while these fields follow the current drag.
                        singleTabPoint = new PointF();
                        movingPoint = new PointF();

                        singleTabPoint.set(event.getX(), event.getY());
                        movingPoint.set(event.getX(), event.getY());

                        touchPoint = new TouchPoint();
                        touchPoint.setShapeId(currentToolId);
                        touchPoint.setSingleTabPoint(singleTabPoint);
                        touchPoint.setMovingPoint(movingPoint);
                        // The if/else below overrides this assignment. Only tool 4 keeps
                        // drawPaint, and every other tool, line included, ends up with
                        // drawCirclePaint.
                        if (currentToolId == 1) {
                            touchPoint.setPaint(drawPaint);
                        }
                        if (currentToolId == 4) {
                            touchPoint.setPaint(drawPaint);
                        } else {
                            touchPoint.setPaint(drawCirclePaint);
                        }
                        touchPointStack.add(touchPoint);

                    }
                    // For the text tool these are the points setUserText gave the current text
                    // item, so a touch moves that text to the finger.
                    if (currentToolId == 3) {
                        singleTabPoint.set(event.getX(), event.getY());
                        movingPoint.set(event.getX(), event.getY());

                    }
                    /**
                     * when User create new shape and select another tool id than user can not change
                     * previous value so clear arrayList....
                     */
                    undoneTouchPointStack.clear();

                    break;

                /*
                Track user moving
                 */
                case MotionEvent.ACTION_MOVE:
                    if ((event.getX() > 50.0F || event.getX() < canvas.getWidth()) && (event.getY() > 100.0F || event.getY() < canvas.getHeight())) {

                        if (currentToolId == 6) {
                            path.lineTo(event.getX(), event.getY());
                            postInvalidate();
                        } else {
                            // This sets the end point shared with the newest shape. With the text
                            // tool it drags the text's origin.
                            movingPoint.set(event.getX(), event.getY());
                        }

                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view redraws after every event. Returning true keeps it receiving the move events
        // that follow a down.
        invalidate();
        return true;
    }


    /**
     * Moves the newest shape onto the redo stack. On an empty stack nothing happens.
     */
    public void undo() {
        if (touchPointStack.size() > 0) {
            undoneTouchPointStack.add(touchPointStack.pop());
            invalidate();
        }
    }

    /**
     * Restores the most recently undone shape. Redo history lasts only until the next touch down
     * clears it.
     */
    public void redo() {
        if (touchPointStack.size() > -1 && undoneTouchPointStack.size() > 0) {
            touchPointStack.push(undoneTouchPointStack.pop());
            invalidate();
        }

    }


    /**
     * Resetting rotationValue makes the next text start unrotated. Angles already stored on
     * earlier texts are kept.
     */
    public void setCurrentToolId(int currentToolId) {
        this.currentToolId = currentToolId;
        rotationValue = 0;
    }

    /**
     * Text size is the given value times 3, and an empty value counts as 30, giving 90. A
     * non-numeric value throws NumberFormatException to the caller.
     */
    public void setUserText(String userText, String textSizeValue) {
        int textSize;
        if (TextUtils.isEmpty(textSizeValue)) {
            textSize = Integer.parseInt("30") * 3;
        } else {
            textSize = Integer.parseInt(textSizeValue) * 3;
        }

        this.userText = userText;
        // The new text starts at the view centre. These fields share its points, so later
        // text-tool touches move it.
        singleTabPoint = new PointF();
        movingPoint = new PointF();

        singleTabPoint.set(getWidth() / 2, getHeight() / 2);
        movingPoint.set(getWidth() / 2, getHeight() / 2);

        touchPoint = new TouchPoint();

        touchPoint.setShapeId(3);
        touchPoint.setSingleTabPoint(singleTabPoint);
        touchPoint.setMovingPoint(movingPoint);

        drawTextPaint = new TextPaint();
        drawTextPaint.setStyle(Paint.Style.FILL);
        drawTextPaint.setColor(colorCode);
        drawTextPaint.setTextSize(textSize);

        touchPoint.setUserText(userText);
        touchPoint.setTextPaint(drawTextPaint);
        touchPointStack.add(touchPoint);

        // Setting the tool directly, not through setCurrentToolId, keeps the current
        // rotationValue.
        currentToolId = 3;
        invalidate();
    }

    /**
     * Only shapes created after this call get the new colour, because init swaps in new paint
     * objects.
     */
    public void changeColor(int colorCode) {
        this.colorCode = colorCode;
        init();
    }

    /**
     * Set imageBitmap on CustomView for draw on canvas
     */
    public void setImageBitmap(Bitmap imageBitmap) {
        try {
            this.imageBitmap = imageBitmap;
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void clearAllDrawItem() {
        touchPointStack.clear();
        undoneTouchPointStack.clear();
        touchPoints.clear();
    }

    public void setLineStrokeSize(int size) {
        strokeSize = size;
        init();
    }

    /**
     * Each call adds 30 degrees, and the value wraps from 330 to 30 rather than 0, so the cycle is
     * 30 to 330. onDraw applies it to the text being placed.
     */
    public void textRotation() {
        rotationValue = rotationValue + 30;
        if (rotationValue >= 360) {
            rotationValue = 30;
        }
        rotationIsOn = true;
        invalidate();
    }
}
