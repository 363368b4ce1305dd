/*
 * A dialog-themed screen that checks whether the promoter page may open. onCreate attaches a
 * presenter and starts its check, and showDia puts up a loading dialog. The result arrives through
 * onSuccess or onFailed, and both remove the dialog and finish the activity. onCreate assigns a
 * new presenter directly, replacing any value placed in the injected field.
 */
package com.nd.sdp.component.match.ui.promote_retry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.nd.sdp.component.match.component.R;
import com.nd.sdp.component.match.ui.base.BaseActivity;
import com.nd.sdp.component.match.ui.recode_promote.Dia;
import com.nd.smartcan.appfactory.AppFactory;

import javax.inject.Inject;

public class PromoteRetryActivity extends BaseActivity implements PromoteRetryView{
    public static final String TAG_DIA = "tag_dia";
    @Inject
    PromoteRetryPresenter mPresenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PromoteRetryActivity.class));
    }

    @Override
    protected int initThemeRes() {
        return R.style.ndmatchcomponent_Dialog_Activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ndmatchcomponent_activity_recode_promote);
        mPresenter = new PromoteRetryPresenter();
        mPresenter.onViewAttach(this);
        mPresenter.checkExpired();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onViewDetach();
    }

    @Override
    public void onFailed(Throwable throwable) {
        // The hint text comes from the project's Error helper for this throwable, not from the
        // throwable's message.
        Toast.makeText(this, com.nd.sdp.component.match.util.error.Error.instance().getErrorHint(throwable), Toast.LENGTH_SHORT).show();
        clearLoading();
        finish();
    }

    @Override
    public void onSuccess(Boolean notExpired) {
        clearLoading();
        if (notExpired) {
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.component.match/promoter");
        } else {
            Toast.makeText(this, R.string.ndmatchcomponent_expired, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    private void clearLoading() {
        // Looks up the loading dialog by TAG_DIA and dismisses it only if it is a Dia. A missing
        // fragment is ignored.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_DIA);
        if (fragment != null && fragment instanceof Dia) {
            ((Dia) fragment).dismiss();
        }
    }

    @Override
    public void showDia() {
        // Dismissing first keeps an earlier loading dialog from lingering under the same tag when
        // showDia runs again.
        clearLoading();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Dia fragment = Dia.newInstance(getString(R.string.ndmatchcomponent_is_loading));
        transaction.add(fragment, TAG_DIA);
        transaction.commit();
    }
}
