package com.quabetix.easyworker.yyh.share;

/**
 * A label chip: its text and colours.
 */
public class ShareItem {

    public final String text;
    public final int textColor;
    public final int bgColor;

    public ShareItem(String text, int textColor, int bgColor) {
        this.text = text;
        this.textColor = textColor;
        this.bgColor = bgColor;
    }
}
