/*
 * Stand-in for android-image-cropper's CropImageActivity: shows the picture with a crop frame that
 * the user moves (drag inside it) and sizes (drag an edge or corner). "Crop" writes the framed part
 * as a JPEG file in the cache dir and returns its Uri; a picture that cannot be read or a file
 * that cannot be written returns the error under CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE. The views
 * are built in code.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Unlike the library's activity, which samples a large picture down, turns it by its EXIF
 * orientation and offers rotation from a toolbar menu, this one decodes the whole picture as
 * stored and has only a Crop button. The frame is kept only in the view, so a configuration change
 * rebuilds the activity with the frame back at its 10% inset, whereas the library keeps the crop
 * window across it.
 */
public class CropImageActivity extends Activity {

    private CropFrameView cropFrameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        Bitmap bitmap;
        try {
            InputStream in = getContentResolver().openInputStream(source);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                throw new IOException("Cannot decode " + source);
            }
        } catch (Exception e) {
            finishWithError(e);
            return;
        }

        cropFrameView = new CropFrameView(this, bitmap);
        Button cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crop();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(cropFrameView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(cropButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    private void crop() {
        try {
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            cropFrameView.getCroppedBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            Intent data = new Intent();
            data.putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file));
            setResult(RESULT_OK, data);
            finish();
        } catch (IOException e) {
            finishWithError(e);
        }
    }

    private void finishWithError(Exception error) {
        Intent data = new Intent();
        data.putExtra(CropImage.EXTRA_ERROR, error);
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }

    /**
     * The picture fitted into the view with the frame on top; the frame is kept in picture pixels
     * and always stays inside the picture.
     */
    private static class CropFrameView extends View {

        private final Bitmap bitmap;
        private final RectF frame;
        private final Paint dimPaint = new Paint();
        private final Paint framePaint = new Paint();
        private float scale = 1f, offsetX, offsetY;
        // Which frame edges the finger drags; all four means the whole frame moves
        private boolean dragLeft, dragTop, dragRight, dragBottom;
        private float lastX, lastY, minSize;

        CropFrameView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            frame = new RectF(bitmap.getWidth() * 0.1f, bitmap.getHeight() * 0.1f,
                    bitmap.getWidth() * 0.9f, bitmap.getHeight() * 0.9f);
            dimPaint.setColor(0x99000000);
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            offsetX = (w - bitmap.getWidth() * scale) / 2f;
            offsetY = (h - bitmap.getHeight() * scale) / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            canvas.save();
            canvas.translate(offsetX, offsetY);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawRect(0, 0, bw, frame.top, dimPaint);
            canvas.drawRect(0, frame.bottom, bw, bh, dimPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
            canvas.drawRect(frame.right, frame.top, bw, frame.bottom, dimPaint);
            framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density / scale);
            canvas.drawRect(frame, framePaint);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = (event.getX() - offsetX) / scale;
            float y = (event.getY() - offsetY) / scale;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A touch within 24dp of an edge drags that edge, one inside the frame moves it
                    float reach = 24 * getResources().getDisplayMetrics().density / scale;
                    RectF area = new RectF(frame);
                    area.inset(-reach, -reach);
                    if (!area.contains(x, y)) {
                        return false;
                    }
                    minSize = 2 * reach;
                    dragLeft = Math.abs(x - frame.left) < reach;
                    dragRight = !dragLeft && Math.abs(x - frame.right) < reach;
                    dragTop = Math.abs(y - frame.top) < reach;
                    dragBottom = !dragTop && Math.abs(y - frame.bottom) < reach;
                    if (!dragLeft && !dragRight && !dragTop && !dragBottom) {
                        dragLeft = dragTop = dragRight = dragBottom = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - lastX;
                    float dy = y - lastY;
                    int bw = bitmap.getWidth();
                    int bh = bitmap.getHeight();
                    if (dragLeft && dragRight) {
                        frame.offset(Math.max(-frame.left, Math.min(dx, bw - frame.right)),
                                Math.max(-frame.top, Math.min(dy, bh - frame.bottom)));
                    } else {
                        if (dragLeft) {
                            frame.left = Math.max(0, Math.min(frame.left + dx, frame.right - minSize));
                        }
                        if (dragRight) {
                            frame.right = Math.min(bw, Math.max(frame.right + dx, frame.left + minSize));
                        }
                        if (dragTop) {
                            frame.top = Math.max(0, Math.min(frame.top + dy, frame.bottom - minSize));
                        }
                        if (dragBottom) {
                            frame.bottom = Math.min(bh, Math.max(frame.bottom + dy, frame.top + minSize));
                        }
                    }
                    invalidate();
                    break;
            }
            lastX = x;
            lastY = y;
            return true;
        }

        Bitmap getCroppedBitmap() {
            int left = (int) frame.left;
            int top = (int) frame.top;
            return Bitmap.createBitmap(bitmap, left, top,
                    Math.max(1, (int) frame.right - left), Math.max(1, (int) frame.bottom - top));
        }
    }
}
