// Stand-in for the GridPasswordView library: a six-digit password field drawn as a row of cells.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Extends EditText here, while the library's view is a LinearLayout of cells around a hidden
 * input.
 */
public class GridPasswordView extends EditText {
	/**
	 * Fixed at six cells here; the library reads the count from its gpvPasswordLength attribute.
	 */
	private static final int LENGTH = 6;

	public interface OnPasswordChangedListener {
		void onTextChanged(String psw);

		void onInputFinish(String psw);
	}

	private static final InputFilter DIGITS_ONLY = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			StringBuilder digits = new StringBuilder();
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (c >= '0' && c <= '9') {
					digits.append(c);
				}
			}
			return digits.length() == end - start ? null : digits;
		}
	};

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPasswordChangedListener listener;

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		setFilters(new InputFilter[] { DIGITS_ONLY, new InputFilter.LengthFilter(LENGTH) });
		setCursorVisible(false);
		setLongClickable(false);
		setMinHeight((int) (40 * context.getResources().getDisplayMetrics().density));
		// Colors and stroke width are fixed here; the library takes them from its gpv layout
		// attributes.
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(Color.GRAY);
		linePaint.setStrokeWidth(2);
		dotPaint.setColor(Color.BLACK);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String psw = s.toString();
				if (listener != null) {
					listener.onTextChanged(psw);
					if (psw.length() == LENGTH) {
						listener.onInputFinish(psw);
					}
				}
			}
		});
	}

	public String getPassWord() {
		return getText().toString();
	}

	public void clearPassword() {
		setText("");
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = (float) getWidth() / LENGTH;
		float height = getHeight();
		canvas.drawRect(1, 1, getWidth() - 1, height - 1, linePaint);
		for (int i = 1; i < LENGTH; i++) {
			canvas.drawLine(cell * i, 0, cell * i, height, linePaint);
		}
		int digits = getText().length();
		float radius = Math.min(cell, height) / 8;
		for (int i = 0; i < digits; i++) {
			canvas.drawCircle(cell * i + cell / 2, height / 2, radius, dotPaint);
		}
	}
}
