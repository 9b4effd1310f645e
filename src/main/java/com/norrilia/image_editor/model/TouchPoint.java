/*
 * Holds one drawn item for CustomView: its shape id, start and end points and paint, plus a Path
 * for freehand drawing, or for text the string, TextPaint and rotation angle. Setters store the
 * given objects without copying them, so the view reshapes an item by changing the PointF or Path
 * it shares with it.
 */
package com.norrilia.image_editor.model;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextPaint;

public class TouchPoint {
    private PointF movingPoint = new PointF();
    private PointF singleTabPoint = new PointF();
    private Paint paint;
    private Path path;

    /*
    for draw text only
     */
    private String userText;
    private TextPaint textPaint;
    private int shapeId;
    /**
     * Position in drawing order, rewritten from 1 on every CustomView draw pass.
     */
    private int id;

    /**
     * Stays -1 until CustomView stores the live rotation while this text is being placed.
     */
    private int rotationAngle = -1;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }  public void setRotationAngle(int rotationAngle) {
        this.rotationAngle = rotationAngle;
    }
    public int getRotationAngle() {
        return rotationAngle;
    }

    public String getUserText() {
        return userText;
    }

    public void setUserText(String userText) {
        this.userText = userText;
    }

    public void setTextPaint(TextPaint textPaint) {
        this.textPaint = textPaint;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Path getPath() {
        return path;
    }

    public PointF getMovingPoint() {
        return movingPoint;
    }

    public void setMovingPoint(PointF movingPoint) {
        this.movingPoint = movingPoint;
    }

    public PointF getSingleTabPoint() {
        return singleTabPoint;
    }

    public void setSingleTabPoint(PointF singleTabPoint) {
        this.singleTabPoint = singleTabPoint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public Paint getPaint() {
        return paint;
    }

    public int getShapeId() {
        return shapeId;
    }

    public void setShapeId(int shapeId) {
        this.shapeId = shapeId;
    }


}
