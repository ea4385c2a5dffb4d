/*
 * EditText that puts a drawn clear icon in its right compound drawable slot while it has focus and
 * contains text. Focus changes and text changes both call updateClearIcon, which swaps only the
 * right drawable and keeps the other three. A touch released over the icon's horizontal span
 * empties the field instead of reaching the normal handler. markError shakes the field sideways
 * and focuses it.
 */
package com.quabetix.easyworker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * EditText with a clear button at its right end, shown while it has focus and text.
 */
public class ClearEditText extends EditText {

    /**
     * Created once and reused. isClearIconShown compares against it by identity.
     */
    private ClearDrawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the default EditText style attribute for this view.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 18 dp in pixels; a density of 3 gives 54.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                getResources().getDisplayMetrics());
        clearDrawable = new ClearDrawable();
        // setCompoundDrawables uses the bounds as set, unlike the WithIntrinsicBounds variant, so
        // the bounds are set here before the drawable is ever shown.
        clearDrawable.setBounds(0, 0, size, size);
        // Sets the starting icon state. Text given in XML has already arrived at this point.
        updateClearIcon();
    }

    /**
     * Shakes the field and puts the focus in it, after a check of its input failed.
     */
    public void markError() {
        requestFocus();
        // The field moves 10 px right and back, and CycleInterpolator(5) repeats that five times
        // within 1000 ms.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(1000);
        startAnimation(shake);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is checked. The press and moves still reach super, so cursor and focus
        // handling run as usual.
        if (event.getAction() == MotionEvent.ACTION_UP && isClearIconShown()) {
            int right = getWidth() - getPaddingRight();
            // The hit area is the icon's width just left of the right padding, at any height. With
            // width 1000, padding 20 and a 54 px icon, a release at x from 926 to 980 clears the
            // field.
            if (event.getX() >= right - clearDrawable.getBounds().width() && event.getX() <= right) {
                // setText triggers onTextChanged, which hides the icon because the field is now
                // empty.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView's constructor sets the text before clearDrawable exists
        if (clearDrawable != null) {
            updateClearIcon();
        }
    }

    private boolean isClearIconShown() {
        // Index 2 is the right drawable in left, top, right, bottom order.
        return getCompoundDrawables()[2] == clearDrawable;
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && length() > 0;
        // Returns early when nothing changes, which avoids calling setCompoundDrawables on every
        // keystroke.
        if (show == isClearIconShown()) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    // a grey disc with a white cross
    private static class ClearDrawable extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // The bounds are set square in the constructor, so half the width is the disc radius.
            float radius = bounds.width() / 2f;
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, paint);
            // The cross arms reach 40% of the radius from the center and the stroke is 20% of it.
            // A radius of 27 gives arms of 10.8 px and a 5.4 px line.
            float arm = radius * 0.4f;
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(radius * 0.2f);
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, paint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the corners outside the disc stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
