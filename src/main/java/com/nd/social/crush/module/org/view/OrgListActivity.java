/*
 * Lists every department from Organization and opens the member list for the tapped one, passing
 * on the userId extra.
 */
package com.nd.social.crush.module.org.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.smartcan.accountclient.Organization;
import com.nd.social.crush.CrushPageHelper;
import com.nd.social.crush.base.BaseCrushActivity;
import com.nd.social.crush.module.org.entity.MemberPageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织的部门列表，点击部门进入该部门的人员列表。
 */
public class OrgListActivity extends BaseCrushActivity {

    private long userId;
    /**
     * Kept so a tapped position maps back to its node; the names are built in the same order.
     */
    private List<Organization.Node> nodes;

    @Override
    protected int getLayoutId() {
        return R.layout.crush_list_activity;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        initTitleView(getString(R.string.crush_title_org));
        // This is -1 when absent; MemberListActivity then uses the current user.
        userId = getIntent().getLongExtra("userId", -1L);
        nodes = Organization.getInstance().getNodes();
        List<String> names = new ArrayList<>();
        for (Organization.Node node : nodes) {
            names.add(node.getName());
        }
        ListView listView = (ListView) findViewById(R.id.crush_list);
        listView.setEmptyView(findViewById(R.id.crush_list_empty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // type stays 0 and nodeId is set, so the member list uses this department rather
                // than looking up the user's department.
                MemberPageRequest request = new MemberPageRequest();
                request.setUid(userId);
                request.setNodeId(nodes.get(position).getId());
                CrushPageHelper.goMemberListPage(mContext, request);
            }
        });
    }
}
