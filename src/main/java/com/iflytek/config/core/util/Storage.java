/*
 * Declares the Storage class, which has no fields or methods.
 */
package com.iflytek.config.core.util;

public class Storage {
}
