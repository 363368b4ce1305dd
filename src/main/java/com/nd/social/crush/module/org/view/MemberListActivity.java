/*
 * Picker listing organization members other than the current user, with a check on each person
 * already crushed. onAfterCreate picks the department from the MemberPageRequest extras and fills
 * members and the adapter names in the same order. loadCrushed then asks which of those uids are
 * crushed and sets the checks. Tapping an unchecked person opens the crush page for a result, and
 * a RESULT_OK reply reloads the checks.
 */
package com.nd.social.crush.module.org.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.smartcan.accountclient.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.social.crush.CrushErrorMessages;
import com.nd.social.crush.base.BaseCrushActivity;
import com.nd.social.crush.model.CrushCallback;
import com.nd.social.crush.model.CrushModel;
import com.nd.social.crush.module.org.entity.MemberPageRequest;
import com.nd.social.crush.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选人：列出人员，已暗恋的人打勾；点击未暗恋的人进入暗恋页面。
 */
public class MemberListActivity extends BaseCrushActivity {
    /**
     * Request code matched in onActivityResult.
     */
    private static final int REQUEST_DO_CRUSH = 1;

    private ListView listView;
    private final List<User> members = new ArrayList<>();
    /**
     * uids reported as crushed by the last successful loadCrushed. They drive both the checks and
     * whether a tap opens the crush page.
     */
    private final Set<Long> crushedIds = new HashSet<>();

    @Override
    protected int getLayoutId() {
        return R.layout.crush_list_activity;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        initTitleView(getString(R.string.crush_title_member));
        MemberPageRequest request = MemberPageRequest.fromBundle(getIntent().getExtras());
        // A uid of 0 or less means the current user, for example the default -1.
        long uid = request.getUid() > 0 ? request.getUid() : AppFactory.instance().getUid();
        long nodeId = request.getNodeId();
        // Type 1 with no nodeId lists the department of uid. In every other case nodeId is passed
        // as it is, including -1.
        if (nodeId == -1 && request.getType() == 1) {
            nodeId = Organization.getInstance().getNodeOf(uid);
        }
        List<String> names = new ArrayList<>();
        // 自己不在可选之列
        for (User user : Organization.getInstance().getUsers(nodeId)) {
            // The current user is skipped in both lists together, so a list position indexes
            // members directly.
            if (user.getUid() != AppFactory.instance().getUid()) {
                members.add(user);
                names.add(user.getNickName());
            }
        }
        listView = (ListView) findViewById(R.id.crush_list);
        listView.setEmptyView(findViewById(R.id.crush_list_empty));
        // Multiple-choice mode lets several rows show a check at once. The checks come from
        // crushedIds, not from taps.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_checked, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long uid = members.get(position).getUid();
                // 勾选状态只表示是否已暗恋，不随点击改变
                listView.setItemChecked(position, crushedIds.contains(uid));
                // Tapping a person already crushed only keeps the check; it opens nothing.
                if (!crushedIds.contains(uid)) {
                    goDoCrush(uid);
                }
            }
        });
        loadCrushed();
    }

    /**
     * A success rebuilds crushedIds from scratch. A failure shows a toast and keeps the old
     * checks.
     */
    private void loadCrushed() {
        List<Long> ids = new ArrayList<>();
        for (User user : members) {
            ids.add(user.getUid());
        }
        CrushModel.getInstance().getCrushedIds(ids, new CrushCallback<List<Long>>() {
            @Override
            public void onResult(boolean isSuccess, List<Long> data, Exception e) {
                if (isFinishing()) {
                    return;
                }
                if (!isSuccess) {
                    ToastUtils.showToast(mContext, CrushErrorMessages.getErrorMessage(e));
                    return;
                }
                crushedIds.clear();
                // A null result clears every check.
                if (data != null) {
                    crushedIds.addAll(data);
                }
                for (int i = 0; i < members.size(); i++) {
                    listView.setItemChecked(i, crushedIds.contains(members.get(i).getUid()));
                }
            }
        });
    }

    private void goDoCrush(long uid) {
        // Opened for a result, so a successful crush comes back through onActivityResult with
        // REQUEST_DO_CRUSH.
        AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.component.crush/DoCrush?userId=" + uid),
                new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        return MemberListActivity.this;
                    }

                    @Override
                    public int getRequestCode() {
                        return REQUEST_DO_CRUSH;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DO_CRUSH && resultCode == RESULT_OK) {
            loadCrushed();
        }
    }
}
