// Stand-in for the image picker's gallery screen: it finds no images and closes without a selection.
package io.valuesfeng.picker;

import android.app.Activity;
import android.os.Bundle;

public class ImageSelectActivity extends Activity {
	public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
	static final String EXTRA_MAX_COUNT = "extra_max_count";
	static final String EXTRA_ENABLE_CAMERA = "extra_enable_camera";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
