/*
 * Dot n's centre sits at the middle of one cell in a 3 by 3 split of the view, and its radius is a
 * twelfth of the shorter side. Any touch point inside a dot adds it once; lifting sends the dots
 * as digits 1 to 9, so passing dots 0, 4 and 8 gives "159".
 */
package com.takwolf.android.lock9;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Lock9View pattern library (not served): nine dots in a 3x3 grid, numbered 1 to
 * 9 row by row. A finger drawn across them joins them; when it lifts, the callback gets the dots
 * passed, in order, as text.
 */
public class Lock9View extends View {
    public interface CallBack {
        void onFinish(String password);
    }

    private final List<Integer> passedDots = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CallBack callBack;

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private float dotX(int dot) {
        return getWidth() * (dot % 3 * 2 + 1) / 6f;
    }

    private float dotY(int dot) {
        return getHeight() * (dot / 3 * 2 + 1) / 6f;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 12f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int dot = 0; dot < 9; dot++) {
            paint.setColor(passedDots.contains(dot) ? 0xFF2196F3 : 0xFFBDBDBD);
            canvas.drawCircle(dotX(dot), dotY(dot), radius(), paint);
        }
        paint.setColor(0xFF2196F3);
        for (int i = 1; i < passedDots.size(); i++) {
            int from = passedDots.get(i - 1);
            int to = passedDots.get(i);
            canvas.drawLine(dotX(from), dotY(from), dotX(to), dotY(to), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            passedDots.clear();
        }
        for (int dot = 0; dot < 9; dot++) {
            if (!passedDots.contains(dot) && Math.hypot(event.getX() - dotX(dot), event.getY() - dotY(dot)) < radius()) {
                passedDots.add(dot);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !passedDots.isEmpty()) {
            StringBuilder password = new StringBuilder();
            for (int dot : passedDots) {
                password.append(dot + 1);
            }
            passedDots.clear();
            if (callBack != null) {
                callBack.onFinish(password.toString());
            }
        }
        invalidate();
        return true;
    }
}
