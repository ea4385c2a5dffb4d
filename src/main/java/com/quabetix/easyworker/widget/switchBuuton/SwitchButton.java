/*
 * CompoundButton that draws its own track and thumb from a thumbPosition between 0 and 1.
 * setChecked updates the checked state and moves thumbPosition either at once or through a 200 ms
 * ValueAnimator. onDraw blends the track color and places the thumb from that value. The
 * two-argument setChecked silences the change listener by detaching it and then reattaching the
 * copy kept in the listener field, which the overridden setOnCheckedChangeListener keeps up to
 * date.
 */
package com.quabetix.easyworker.widget.switchBuuton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a round thumb; a click toggles it.
 */
public class SwitchButton extends CompoundButton {

    private static final int COLOR_ON = Color.rgb(0x4c, 0xd9, 0x64);
    private static final int COLOR_OFF = Color.rgb(0xe5, 0xe5, 0xe5);

    private Paint paint;
    private RectF track;
    /**
     * A copy of the caller's listener, so setChecked(boolean, boolean) can restore it after
     * silencing.
     */
    private OnCheckedChangeListener listener;
    /**
     * The current animation. It is cancelled before a new target is set so two animators never
     * write thumbPosition at once.
     */
    private ValueAnimator animator;
    /** 0 = thumb at the left (off), 1 = at the right (on) */
    private float thumbPosition;
    /**
     * True except while setChecked(checked, false) runs.
     */
    private boolean animateChange;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        track = new RectF();
        animateChange = true;
        // Matches the state set during super's constructor, when setChecked returned early.
        thumbPosition = isChecked() ? 1 : 0;
        // A click toggles the state through CompoundButton's performClick.
        setClickable(true);
        setFocusable(true);
    }

    /**
     * Sets the state without telling the OnCheckedChangeListener, moving the thumb with or
     * without animation.
     */
    public void setChecked(boolean checked, boolean animate) {
        // Silencing through super leaves the saved listener field untouched.
        super.setOnCheckedChangeListener(null);
        animateChange = animate;
        setChecked(checked);
        // Reset right after, so later plain setChecked calls and clicks animate again.
        animateChange = true;
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setChecked(boolean checked) {
        // super stores the state and calls the listener only when the value changes, but the thumb
        // is updated below in both cases.
        super.setChecked(checked);
        // CompoundButton's constructor calls this before the fields are set
        if (paint == null) {
            return;
        }
        float target = checked ? 1 : 0;
        if (animator != null) {
            // After a cancel, thumbPosition stays where the old animation stopped, and the new
            // animation starts from there.
            animator.cancel();
        }
        // A view that is not attached, or a thumb already at the target, jumps instead of
        // animating.
        if (animateChange && isAttachedToWindow() && thumbPosition != target) {
            animator = ValueAnimator.ofFloat(thumbPosition, target);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame stores the value and redraws.
                    thumbPosition = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            thumbPosition = target;
            invalidate();
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 51 × 31 dp plus padding, and resolveSize limits that to what the parent allows.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 51,
                getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 31,
                getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // Half the height makes the ends of the track semicircles.
        float radius = track.height() / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(COLOR_OFF, COLOR_ON, thumbPosition));
        canvas.drawRoundRect(track, radius, radius, paint);

        // The thumb sits 10% of the radius inside the track. A 31 px track gives radius 15.5 and a
        // thumb radius of 13.95.
        float inset = radius * 0.1f;
        float thumbRadius = radius - inset;
        // The thumb center moves from left + radius to right - radius. On a 51 × 31 px track,
        // position 0.5 puts it at left + 15.5 + 20 × 0.5 = left + 25.5.
        float cx = track.left + radius + (track.width() - 2 * radius) * thumbPosition;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), thumbRadius, paint);
    }

    private static int blend(int from, int to, float fraction) {
        // Each channel is blended linearly. At fraction 0.5, red goes from 0xe5 (229) toward 0x4c
        // (76) and gives 152 after truncation.
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.rgb(r, g, b);
    }
}
