/*
 * Adds or removes an orange bold style on one range of a TextView's current text. with() starts
 * with the whole text as the range, and setRange and setHighlight adjust the settings. apply()
 * rebuilds the text as a SpannableString, changes its spans and sets it back, so nothing changes
 * on screen until apply() runs.
 */
package com.quabetix.easyworker.yyh.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Highlights (bold, coloured) a range of a TextView's text:
 * TextHighlighter.with(view).setRange(0, 4).setHighlight(true).apply();
 */
public class TextHighlighter {

    private static final int HIGHLIGHT_COLOR = Color.rgb(0xff, 0x88, 0x00);

    private final TextView textView;
    private int start;
    private int end;
    private boolean highlight;

    private TextHighlighter(TextView textView) {
        this.textView = textView;
        this.end = textView.getText().length();
    }

    public static TextHighlighter with(TextView textView) {
        return new TextHighlighter(textView);
    }

    public TextHighlighter setRange(int start, int end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public TextHighlighter setHighlight(boolean highlight) {
        this.highlight = highlight;
        return this;
    }

    public void apply() {
        SpannableString text = new SpannableString(textView.getText());
        // The range is clamped to the text: with 5 characters, setRange(-2, 9) styles 0 to 5, and
        // setRange(4, 2) gives the empty range 4 to 4.
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(end, text.length()));
        if (highlight) {
            text.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new StyleSpan(Typeface.BOLD), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Removal takes every colour and style span that overlaps the range, including spans
            // set elsewhere and spans reaching past its ends.
            for (Object span : text.getSpans(from, to, ForegroundColorSpan.class)) {
                text.removeSpan(span);
            }
            for (Object span : text.getSpans(from, to, StyleSpan.class)) {
                text.removeSpan(span);
            }
        }
        textView.setText(text);
    }
}
