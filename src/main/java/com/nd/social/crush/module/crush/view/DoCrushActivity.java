/*
 * Screen for crushing on one person, given by the userId extra. On open it shows the person's
 * display name and fetches the crush info for an extra line. The button sends the crush with a
 * loading dialog shown. On success it toasts, returns the userId with RESULT_OK and finishes. On
 * failure it toasts the error and stays open.
 */
package com.nd.social.crush.module.crush.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.social.crush.CrushErrorMessages;
import com.nd.social.crush.base.BaseCrushActivity;
import com.nd.social.crush.model.CrushCallback;
import com.nd.social.crush.model.CrushModel;
import com.nd.social.crush.sdk.bean.CrushInfo;
import com.nd.social.crush.sdk.bean.CrushResult;
import com.nd.social.crush.util.DialogUtils;
import com.nd.social.crush.util.ToastUtils;
import com.nd.social.crush.util.UserUtils;
import com.nd.social.crush.widget.dialog.GeneralLoadDialog;

/**
 * 暗恋一个人（userId）。成功后以 RESULT_OK 返回，结果中带 userId。
 */
public class DoCrushActivity extends BaseCrushActivity {

    private long userId;
    private TextView infoView;
    private GeneralLoadDialog loadDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.crush_do_crush_activity;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        initTitleView(getString(R.string.crush_title_do_crush));
        // This is -1 when the extra is absent.
        userId = getIntent().getLongExtra("userId", -1L);
        loadDialog = new GeneralLoadDialog.Builder().build(this);
        ((TextView) findViewById(R.id.crush_do_name)).setText(UserUtils.getDisplayName(userId));
        infoView = (TextView) findViewById(R.id.crush_do_info);
        findViewById(R.id.crush_do_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCrush();
            }
        });
        CrushModel.getInstance().getCrushInfo(new CrushCallback<CrushInfo>() {
            @Override
            public void onResult(boolean isSuccess, CrushInfo data, Exception e) {
                // isFinishing skips UI updates when the reply arrives after the user has left.
                if (isSuccess && data != null && !isFinishing()) {
                    infoView.setText(data.isUnLimit() ? getString(R.string.crush_do_info_unlimited)
                            : getString(R.string.crush_do_info, data.getFreeCount()));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog whether it is showing or only hidden; the crush callback only hides
        // it.
        DialogUtils.dismissDialog(loadDialog);
    }

    private void doCrush() {
        loadDialog.show();
        CrushModel.getInstance().doCrush(userId, new CrushCallback<CrushResult>() {
            @Override
            public void onResult(boolean isSuccess, CrushResult data, Exception e) {
                // If the activity is finishing, the dialog is left for onDestroy to dismiss.
                if (isFinishing()) {
                    return;
                }
                loadDialog.hide();
                if (!isSuccess) {
                    ToastUtils.showToast(mContext, CrushErrorMessages.getErrorMessage(e));
                    return;
                }
                ToastUtils.showToast(mContext, getString(R.string.crush_do_success, UserUtils.getDisplayName(userId)));
                // MemberListActivity reloads its crushed marks when this RESULT_OK comes back for
                // its request code.
                Intent result = new Intent();
                result.putExtra("userId", userId);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
