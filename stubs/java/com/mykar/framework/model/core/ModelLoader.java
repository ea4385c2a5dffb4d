// Replacement of the unpublished support framework: the shared model instances.
package com.mykar.framework.model.core;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class ModelLoader {

	private static final Map<Class<?>, Object> models = new HashMap<Class<?>, Object>();

	/** One instance per class, made through its no-arg constructor even when that is private. */
	public static synchronized <T> T getModel(Class<T> cls) {
		Object model = models.get(cls);
		if (model == null) {
			try {
				Constructor<T> constructor = cls.getDeclaredConstructor();
				constructor.setAccessible(true);
				model = constructor.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("cannot create " + cls.getName(), e);
			}
			models.put(cls, model);
		}
		return cls.cast(model);
	}
}
