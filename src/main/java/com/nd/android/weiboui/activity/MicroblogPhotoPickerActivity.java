/*
 * Stands between the compose screen and the photo picker. start packs the current layout, its
 * detail, the pictures and a cache id into the intent, and onCreate opens the picker.
 * onActivityResult then turns the picker's answer into the compose screen's extras and closes. The
 * screen has no layout of its own.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.bean.multipicture.MultiPicBean;
import com.nd.android.weiboui.bean.multipicture.MultiPicBeanList;
import com.nd.android.weiboui.bean.multipicture.PicLayoutDetailConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The compose screen's photo picking: it opens the photo picker and answers the picks as the
 * compose screen reads them: the picker's result, the layout and its colour as they were, and
 * the pictures as origin and shown paths (a picture picked before keeps its shown copy).
 */
public class MicroblogPhotoPickerActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    public static void start(Activity activity, int requestCode, PickerConfig config, LayoutBean layoutBean,
                             PicLayoutDetailConfigBean detail, MultiPicBeanList pictures, String cacheId) {
        Intent intent = new Intent(activity, MicroblogPhotoPickerActivity.class)
                .putExtra("config", config)
                .putExtra("param_multi_pic_layout_bean", layoutBean)
                .putExtra("param_multi_pic_layout_detail", detail)
                .putExtra("param_orgi_temp_path_bean", pictures)
                .putExtra("cache_id", cacheId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker opens only on a fresh start; after the activity is recreated the picker is
        // already open, and starting it again would stack a second one.
        if (savedInstanceState == null) {
            PhotoPickerActivity.startWithConfig(this, REQUEST_PICK, (PickerConfig) getIntent().getSerializableExtra("config"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PhotoPickerResult result = data == null ? null : (PhotoPickerResult) data.getParcelableExtra("SELECTED_PHOTOS_V2");
        // A cancelled pick, or an answer without "SELECTED_PHOTOS_V2", cancels the whole screen.
        if (resultCode != RESULT_OK || result == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        MultiPicBeanList before = (MultiPicBeanList) getIntent().getSerializableExtra("param_orgi_temp_path_bean");
        List<MultiPicBean> beans = new ArrayList<>();
        // Pictures keep the picker's order; a new pick starts with its own path as both its origin
        // and its shown path.
        for (String path : result.getPathList()) {
            MultiPicBean bean = new MultiPicBean(path, path);
            if (before != null && before.getMultiPicBeans() != null) {
                for (MultiPicBean old : before.getMultiPicBeans()) {
                    // A picture picked before keeps its earlier bean and so its shown copy: if
                    // a.jpg was shown as a_crop.jpg, picks [b.jpg, a.jpg] give b.jpg as itself and
                    // a.jpg as a_crop.jpg. With no break, the last matching old bean wins.
                    if (old.getOriginPath().equals(path)) {
                        bean = old;
                    }
                }
            }
            beans.add(bean);
        }
        // Copying the incoming intent carries the config, layout, detail and cache id back
        // unchanged; only the picker result and the picture list are put anew.
        Intent answer = new Intent(getIntent())
                .putExtra("SELECTED_PHOTOS_V2", result)
                .putExtra("param_orgi_temp_path_bean", new MultiPicBeanList(beans));
        setResult(RESULT_OK, answer);
        finish();
    }
}
