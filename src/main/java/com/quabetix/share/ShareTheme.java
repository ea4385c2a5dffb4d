package com.quabetix.share;

/**
 * Look of the share panel.
 */
public enum ShareTheme {
    CLASSIC
}
