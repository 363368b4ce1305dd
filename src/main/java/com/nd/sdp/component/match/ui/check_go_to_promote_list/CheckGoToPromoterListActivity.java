/*
 * Screen that asks the presenter whether the user should go to the promoter list, shows a loading
 * dialog meanwhile, then opens either MainActivity2 or the main URL from Match and closes itself.
 * onCreate attaches the presenter and starts the check, and the presenter answers through the
 * CheckGoToPromoterView callbacks on the main thread. Each exit path dismisses the loading
 * fragment under TAG_DIA before finish, and onDestroy detaches the presenter.
 */
package com.nd.sdp.component.match.ui.check_go_to_promote_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.nd.sdp.component.match.component.R;
import com.nd.sdp.component.match.sdk.Match;
import com.nd.sdp.component.match.ui.base.BaseActivity;
import com.nd.sdp.component.match.ui.main.MainActivity2;
import com.nd.sdp.component.match.ui.recode_promote.Dia;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import javax.inject.Inject;

public class CheckGoToPromoterListActivity extends BaseActivity implements
        CheckGoToPromoterView {
    /**
     * Fragment tag under which showDia adds the loading dialog and clearLoading finds it again.
     */
    public static final String TAG_DIA = "tag_dia";
    @Inject
    CheckGoToPromoterListPresenter mPresenter;

    public CheckGoToPromoterListActivity() {
        // Boolean.FALSE unboxes to false, so this block never runs; it only references the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        Intent it = new Intent(context, CheckGoToPromoterListActivity.class);
        context.startActivity(it);
    }

    /**
     * Supplies a dialog style as the theme resource that BaseActivity asks for.
     */
    @Override
    protected int initThemeRes() {
        return R.style.ndmatchcomponent_Dialog_Activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ndmatchcomponent_activity_recode_promote);
        // The presenter is built here with new, not taken from injection; attach must come before
        // the check, since checkGoToPromoterList calls getView().showDia() at once.
        mPresenter = new CheckGoToPromoterListPresenter();
        mPresenter.onViewAttach(this);
        mPresenter.checkGoToPromoterList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onViewDetach();
    }

    @Override
    public void goToH5() {
        clearLoading();
        // Result false: open the main URL from Match through AppFactory, then close this screen.
        AppFactory.instance().goPage(this, Match.instance.getMainUrl());
        finish();
    }

    @Override
    public void goToPromoteList() {
        clearLoading();
        MainActivity2.start(this);
        finish();
    }

    /**
     * Dismisses the loading dialog if one is found under TAG_DIA and does nothing otherwise, so
     * every callback can call it whether or not the dialog exists.
     */
    private void clearLoading() {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(TAG_DIA);
        if (fragment != null && fragment instanceof Dia) {
            ((Dia) fragment).dismiss();
        }
    }

    @Override
    public void onFailed(Throwable e) {
        // Shows a short toast with the hint Error derives from the throwable, then closes without
        // navigating.
        Toast.makeText(CheckGoToPromoterListActivity.this,
                com.nd.sdp.component.match.util.error.Error.instance().getErrorHint(e),
                Toast.LENGTH_SHORT).show();
        clearLoading();
        finish();
    }

    @Override
    public void showDia() {
        // Removes any earlier dialog first, so a repeated call does not stack a second one on it.
        clearLoading();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(Dia.newInstance(getString(R.string.ndmatchcomponent_is_loading)),
                TAG_DIA);
        transaction.commit();
    }
}
