/*
 * Lists the layout ids offered for the number of picked paths; a tap answers the chosen layout
 * together with the paths.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.AdapterView;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.bean.multipicture.MultiPicBean;
import com.nd.android.weiboui.bean.multipicture.MultiPicBeanList;
import com.nd.android.weiboui.business.PrivilegePictureManger;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the multi-picture layout of the picked pictures ("SELECTED_PHOTOS_V2"), among the
 * layouts for their count; answers like the photo picking (request 2).
 */
public class MicroblogPicPrivilegePublishActivity extends WeiboBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> paths = getIntent().getStringArrayListExtra("SELECTED_PHOTOS_V2");
        final List<LayoutBean> layouts = PrivilegePictureManger.INSTANCE.getLayoutBeanConfigByCount(paths.size());
        List<String> names = new ArrayList<>();
        for (LayoutBean layout : layouts) {
            // Names are built in the order of layouts, so a tapped row's position indexes layouts
            // directly.
            names.add(layout.getId());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every picture is answered with its own path as both origin and shown path; no
                // earlier shown copies are kept here.
                List<MultiPicBean> beans = new ArrayList<>();
                for (String path : paths) {
                    beans.add(new MultiPicBean(path, path));
                }
                // The picks are wrapped in a PhotoPickerResult with the "param_original" flag,
                // false if absent. No layout detail or cache id is answered, and going back
                // answers no result.
                setResult(RESULT_OK, new Intent()
                        .putExtra("SELECTED_PHOTOS_V2", new PhotoPickerResult(paths,
                                getIntent().getBooleanExtra("param_original", false)))
                        .putExtra("param_multi_pic_layout_bean", layouts.get(position))
                        .putExtra("param_orgi_temp_path_bean", new MultiPicBeanList(beans)));
                finish();
            }
        });
        setContentView(list);
    }
}
