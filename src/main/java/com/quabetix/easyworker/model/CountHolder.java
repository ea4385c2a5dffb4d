/*
 * Wraps a single public mutable int, starting at zero, in an object.
 */
package com.quabetix.easyworker.model;

public class CountHolder {
    public int value;
}
