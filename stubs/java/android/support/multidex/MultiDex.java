// Stand-in for the multidex support library: API 21+ loads every dex file itself, so it does nothing.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
	private MultiDex() {
	}

	public static void install(Context context) {
	}
}
