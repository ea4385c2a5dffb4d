package com.quabetix.easyworker.yyh.share;

/**
 * A label chip: its text and colours.
 */
public class ShareItem {

    public String text;
    public int textColor;
    public int bgColor;

    public ShareItem(String text, int textColor, int bgColor) {
        this.text = text;
        this.textColor = textColor;
        this.bgColor = bgColor;
    }
}
