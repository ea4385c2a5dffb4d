// Replacement of the unpublished support framework: the per-request model callback.
package com.mykar.framework.model.base;

import com.mykar.framework.net.http.callback.HttpCallback;

public class ModelCallback<T> extends HttpCallback<T> {
}
