/*
 * Builds an untitled full-screen dialog in code, with a DrawingView filling the space above an Add
 * button. The view keeps one Path that touch events extend and that onDraw paints on white.
 * Pressing Add renders the view into a new bitmap, passes it to AddEventActivity.addImage and
 * dismisses the dialog.
 */
package telbetia.secretdiarywithlocktop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import telbetia.secretdiarywithlocktop.activity.AddEventActivity;

/** A dialog to draw in with a finger; Add hands the drawing to the note as a picture. */
public class PaintDialog extends Dialog {

    public PaintDialog(final AddEventActivity activity) {
        super(activity);
        // Has to come before setContentView; window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final DrawingView drawingView = new DrawingView(activity);
        Button addButton = new Button(activity);
        addButton.setText("Add");
        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                activity.addImage(drawingView.getDrawing());
                dismiss();
            }
        });
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 gives the drawing all the height the button leaves.
        layout.addView(drawingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(addButton);
        setContentView(layout);
        // Called after setContentView to widen the dialog window to the full screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private static class DrawingView extends View {
        /**
         * One path holds every stroke; each touch-down starts a new subpath, so earlier strokes
         * remain.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DrawingView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every other action, moves and the final up alike, draws a line to the touch point.
            // Returning true keeps the gesture's later events coming to this view.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            // Makes onDraw repaint the white background and the whole path.
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
        }

        Bitmap getDrawing() {
            // Math.max with 1 because createBitmap throws on a zero width or height, which a view
            // not yet laid out reports; draw() then paints the background and path into the
            // bitmap.
            Bitmap drawing = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            draw(new Canvas(drawing));
            return drawing;
        }
    }
}
