/*
 * Shows the photos whose paths came in the intent in a grid of cropped cells and, on send, gives
 * the base screen one uploaded picture per path. Each path goes through uploadPhoto on the base
 * screen's background step. That step decodes the photo at a power-of-two sample, rotates it,
 * shrinks it so its long side is at most MAX_SIDE, writes it as a JPEG into the cache and uploads
 * that file with its final size.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.surprise.content.BirthdayWishesFile;
import com.nd.module_birthdaywishes.model.surprise.content.BirthdayWishesSurpriseContent;
import com.nd.module_birthdaywishes.sdk.image.ImageUtils;
import com.nd.module_birthdaywishes.sdk.util.AvatarSizeHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片惊喜：上传选好的照片并创建惊喜。
 * <p>Each photo is turned upright (its EXIF orientation) and brought within 1280 pixels a side
 * before it is uploaded.</p>
 */
public class BirthdayWishesPhotoSurpriseActivity extends BirthdayWishesMakeSurpriseActivity {
    public static final String EXTRA_PHOTO_PATHS = "photo_paths";
    /**
     * Longest side, in pixels, of a photo as uploaded; it also bounds the sample size chosen when
     * decoding.
     */
    private static final int MAX_SIDE = 1280;

    private ArrayList<String> mPaths;

    public static void startForResult(Activity activity, String birthUserId, int year, String blessDay, ArrayList<String> photoPaths, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BirthdayWishesPhotoSurpriseActivity.class)
                .putExtra(EXTRA_BIRTH_USER_ID, birthUserId).putExtra(EXTRA_YEAR, year).putExtra(EXTRA_BLESS_DAY, blessDay).putStringArrayListExtra(EXTRA_PHOTO_PATHS, photoPaths), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the caller left out the extra; the adapter then gets an empty list and
        // isReady stays false, so nothing can be sent.
        mPaths = getIntent().getStringArrayListExtra(EXTRA_PHOTO_PATHS);
        GridView photos = (GridView) findViewById(R.id.gv_photos);
        photos.setVisibility(View.VISIBLE);
        final int side = AvatarSizeHolder.dpToPx(this, 100);
        photos.setAdapter(new ArrayAdapter<String>(this, 0, mPaths == null ? new ArrayList<String>() : mPaths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused only when it is already an ImageView.
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                // Each cell is 100 dp tall and as wide as its grid column.
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, side));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageUtils.loadImage(view, "file://" + getItem(position));
                return view;
            }
        });
    }

    @Override
    protected BirthdayWishesSurpriseType getType() {
        return BirthdayWishesSurpriseType.PHOTO;
    }

    @Override
    protected boolean isReady() {
        return mPaths != null && !mPaths.isEmpty();
    }

    @Override
    protected void addFiles(BirthdayWishesSurpriseContent content) throws IOException {
        List<BirthdayWishesFile> images = new ArrayList<>();
        // Photos are uploaded one after another in path order, so the images list keeps that
        // order; an IOException from any photo stops the loop and fails the whole send.
        for (int i = 0; i < mPaths.size(); i++) {
            // Each index has its own cache file named by position, so a later send overwrites the
            // files of an earlier one.
            images.add(uploadPhoto(mPaths.get(i), new File(getCacheDir(), "surprise_photo_" + i + ".jpg")));
        }
        content.setImages(images);
    }

    private static BirthdayWishesFile uploadPhoto(String path, File upright) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size, without allocating pixels; for a file that does not
        // decode, outWidth and outHeight are set to -1 and the loop below does not run.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving still leaves the long side at MAX_SIDE or
        // more. For a 4000x3000 photo, 4000/2 = 2000 passes and 4000/4 = 1000 does not, so
        // inSampleSize is 2 and the decode is about 2000x1500.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A null bitmap here also covers formats BitmapFactory cannot read; the IOException
        // reaches the base screen's error handler, which re-enables the send button.
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        bitmap = ImageUtils.rotateBitmap(bitmap, ImageUtils.getRotation(path));
        // Continuing the example, 1280/2000 = 0.64 gives 1280x960; a bitmap already within
        // MAX_SIDE gets a scale of 1 or more and is kept as is, never enlarged.
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = ImageUtils.scaleBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
        }
        // Try-with-resources closes the stream before upload reads the file.
        try (OutputStream out = new FileOutputStream(upright)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
        // The stored size is that of the rotated and scaled bitmap, not of the original file.
        return upload(upright.getAbsolutePath(), bitmap.getWidth(), bitmap.getHeight());
    }
}
