/*
 * Declares an empty class with no fields and no methods of its own.
 */
package com.quabetix.easyworker.model;

public class ManageLatestData {}
