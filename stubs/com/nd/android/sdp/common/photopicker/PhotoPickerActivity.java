package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for the maker's photo picker (not served), on Android's own chooser: the chosen images
 * are copied into the app's cache and their paths come back as "SELECTED_PHOTOS_V2".
 */
public class PhotoPickerActivity extends Activity {
	private static final String EXTRA_CONFIG = "picker_config";

	public static void startWithConfig(Activity activity, int requestCode, PickerConfig config) {
		activity.startActivityForResult(new Intent(activity, PhotoPickerActivity.class).putExtra(EXTRA_CONFIG, config), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
					.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			startActivityForResult(Intent.createChooser(pick, null), 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK || data == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		PickerConfig config = (PickerConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
		int max = config == null ? Integer.MAX_VALUE : config.maxCount;
		ArrayList<Uri> uris = new ArrayList<>();
		ClipData clip = data.getClipData();
		if (clip != null) {
			for (int i = 0; i < clip.getItemCount(); i++) {
				uris.add(clip.getItemAt(i).getUri());
			}
		} else if (data.getData() != null) {
			uris.add(data.getData());
		}
		ArrayList<String> paths = new ArrayList<>();
		for (Uri uri : uris) {
			if (paths.size() >= max) {
				break;
			}
			try (InputStream in = getContentResolver().openInputStream(uri)) {
				File file = File.createTempFile("picked", ".jpg", getCacheDir());
				try (OutputStream out = new FileOutputStream(file)) {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0; ) {
						out.write(buf, 0, n);
					}
				}
				paths.add(file.getAbsolutePath());
			} catch (IOException | RuntimeException e) {
				Log.w("PhotoPickerActivity", "cannot read " + uri, e);
			}
		}
		setResult(RESULT_OK, new Intent().putExtra("SELECTED_PHOTOS_V2", new PhotoPickerResult(paths)));
		finish();
	}
}
