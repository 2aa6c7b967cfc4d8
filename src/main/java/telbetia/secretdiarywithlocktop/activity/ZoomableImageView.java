/*
 * Keeps one Matrix as the image's display matrix. Each pinch step multiplies it about the
 * gesture's focus point, and setBitmap resets it so a new picture starts unzoomed.
 */
package telbetia.secretdiarywithlocktop.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An image view that pinching zooms in and out, about the fingers. */
public class ZoomableImageView extends ImageView {
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector pinchDetector;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the MATRIX scale type the view draws through the image matrix; under other scale
        // types setImageMatrix would have no visible effect.
        setScaleType(ScaleType.MATRIX);
        pinchDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // postScale accumulates: two steps of factor 1.5 give 2.25 overall, each centred
                // on its own focus point.
                zoom.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        zoom.reset();
        setImageMatrix(zoom);
        setImageBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes only to the pinch detector, so dragging neither pans nor clicks.
        return pinchDetector.onTouchEvent(event);
    }
}
