package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for the photo picker SDK's screen (the maker's, not served), on Android's own pickers:
 * it asks the system for pictures (the gallery, or the camera when only the camera is wanted),
 * copies each into the app's cache and answers {@code SELECTED_PHOTOS_V2}: a
 * {@link PhotoPickerResult} of the pictures picked before (the config's chosen images) followed
 * by the new ones, at most the config's maximum.
 */
public class PhotoPickerActivity extends Activity {
    public static final String KEY_CONFIG = "PICKER_CONFIG";
    public static final String KEY_RESULT = "SELECTED_PHOTOS_V2";
    private static final int REQUEST_PICK = 1;

    private PickerConfig config;

    public static void startWithConfig(Activity activity, int requestCode, PickerConfig config) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(KEY_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (PickerConfig) getIntent().getSerializableExtra(KEY_CONFIG);
        if (config == null) {
            config = new PickerConfig.Builder().build();
        }
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType(config.isVideo() ? "*/*" : "image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.getMaxCount() > 1);
            Intent chooser = Intent.createChooser(pick, null);
            if (config.isShowCamera()) {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
            }
            startActivityForResult(chooser, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>(config.getChooseImages());
        File dir = new File(getCacheDir(), "photopicker");
        dir.mkdirs();
        for (Uri uri : uris) {
            if (paths.size() >= config.getMaxCount()) {
                break;
            }
            File file = new File(dir, System.currentTimeMillis() + "_" + paths.size() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                paths.add(file.getAbsolutePath());
            } catch (IOException e) {
                // A picture that cannot be read is left out.
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(KEY_RESULT,
                new PhotoPickerResult(paths, config.isSelectImagesOriginal())));
        finish();
    }
}
