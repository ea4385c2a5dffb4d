// Stand-in for the multidex support library: on API 21 and later the runtime loads every dex
// file itself, so installing does nothing.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
	private MultiDex() {
	}

	public static void install(Context context) {
	}
}
