package com.quabetix.share;

/**
 * Layout of the share panel.
 */
public enum ShareStyle {
    CLASSIC
}
