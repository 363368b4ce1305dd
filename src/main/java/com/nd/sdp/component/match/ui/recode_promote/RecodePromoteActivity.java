/*
 * Runs a dialog-themed screen that records a CHEAT or INVITATION action against a target user and
 * then either opens a chat or closes. start() packs type, mode and uid into the Intent, and
 * onCreate reads them back, attaches a new RecodePromotePresenter and calls putPromote. The
 * presenter then drives this screen through the RecodePromoteView callbacks: a confirm dialog, a
 * loading dialog, then a success or failure outcome. Dialogs are fragments found again by their
 * tags, so clearDialog can dismiss whichever is showing before another is added or the screen
 * closes.
 */
package com.nd.sdp.component.match.ui.recode_promote;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.nd.sdp.component.match.component.R;
import com.nd.sdp.component.match.ui.base.BaseActivity;
import com.nd.sdp.component.match.ui.promote_retry.DiaButton;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import javax.inject.Inject;

public class RecodePromoteActivity extends BaseActivity implements RecodePromoteView {
    /**
     * Intent extra keys shared by start() and onCreate; a missing extra is read as null.
     */
    public static final String KEY_MODE = "MODE";
    private static final String KEY_TYPE = "TYPE";
    public static final String KEY_UID = "UID";
    @Inject
    RecodePromotePresenter mPresenter;
    private String mMode;
    private String mType;
    private String mUid;
    /**
     * Fragment tags for the loading dialog and the confirm dialog, used by both the add and the
     * dismiss paths.
     */
    public static final String TAG_DIA = "tag_dia";
    public static final String TAG_DIA_BUTTON = "tag_dia_button";

    public RecodePromoteActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Dismisses the loading dialog and the confirm dialog if either is attached, so at most one of
     * them is on screen and none is left behind when the screen finishes.
     */
    private void clearDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragmentDia = fragmentManager.findFragmentByTag(TAG_DIA);
        if (fragmentDia != null && fragmentDia instanceof Dia) {
            ((Dia) fragmentDia).dismiss();
        }
        Fragment fragmentButton = fragmentManager.findFragmentByTag(TAG_DIA_BUTTON);
        if (fragmentButton != null && fragmentButton instanceof DiaButton) {
            ((DiaButton) fragmentButton).dismiss();
        }
    }

    /**
     * 页面跳转
     *
     * @param context 上下文
     * @param type    类型
     * @param mode    动作（CHEAT/INVITATION）
     * @param uid     目标ID
     */
    public static void start(Context context, String type, String mode, String uid) {
        Intent intent = new Intent(context, RecodePromoteActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_MODE, mode);
        intent.putExtra(KEY_UID, uid);
        context.startActivity(intent);
    }

    @Override
    protected int initThemeRes() {
        // Gives this screen a dialog look instead of a full-screen page.
        return R.style.ndmatchcomponent_Dialog_Activity;
    }

    @Override
    public void onCheat() {
        // The cheat request shows the same loading dialog as an invitation.
        onInvitation();
    }

    @Override
    public void onCheatFailed(Throwable e) {
        // Shows the mapped error hint, removes any dialog and closes the screen, so a failed
        // request leaves nothing to retry here.
        Toast.makeText(this, com.nd.sdp.component.match.util.error.Error.instance().getErrorHint(e), Toast.LENGTH_SHORT).show();
        clearDialog();
        finish();
    }

    @Override
    public void onCheatSuccess() {
        clearDialog();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getStringExtra(KEY_TYPE);
        mMode = getIntent().getStringExtra(KEY_MODE);
        mUid = getIntent().getStringExtra(KEY_UID);
        setContentView(R.layout.ndmatchcomponent_activity_recode_promote);
        // The presenter is built here and attached before putPromote, because putPromote calls
        // back into the view at once.
        mPresenter = new RecodePromotePresenter();
        mPresenter.onViewAttach(this);
        mPresenter.putPromote(mType, mMode, mUid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches after the activity is torn down; the presenter's callbacks check getView() for
        // null before using it.
        mPresenter.onViewDetach();
    }

    @Override
    public void onInvitation() {
        // Clearing first replaces the confirm dialog when coming from sureCheat, instead of
        // stacking a loading dialog over it.
        clearDialog();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(Dia.newInstance(getString(R.string.ndmatchcomponent_is_loading)), TAG_DIA);
        transaction.commit();
    }

    @Override
    public void onInvitationFailed(Throwable e) {
        Toast.makeText(this, com.nd.sdp.component.match.util.error.Error.instance().getErrorHint(e), Toast.LENGTH_SHORT).show();
        clearDialog();
        finish();
    }

    @Override
    public void onInvitationSuccess() {
        clearDialog();
        // 打开与目标用户的聊天页面
        AppFactory.instance().goPage(this, "cmp://com.nd.social.im/chat?id=" + mUid);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void sureCheat() {
        // Asks the user to confirm before any cheat record is sent; nothing reaches the server
        // until the positive button is pressed.
        clearDialog();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        DiaButton diaButton = DiaButton.newInstance(getString(R.string.ndmatchcomponent_sure_cheat_title), getString(R.string.ndmatchcomponent_sure_cheat_message),
                getString(R.string.ndmatchcomponent_dialog_confirm), getString(R.string.ndmatchcomponent_dialog_cancel));
        diaButton.setCallback(new DiaButton.Callback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling and the negative button both close the screen without sending a
                // record.
                finish();
            }

            @Override
            public void onDismiss(DialogInterface dialog) {

            }

            @Override
            public void onNegativeClick(DialogInterface dialog, int which) {
                finish();
            }

            @Override
            public void onPositiveClick(DialogInterface dialog, int which) {
                // Starts the request; the presenter calls onCheat first, which swaps this dialog
                // for the loading one.
                mPresenter.cheat(mType, mMode, mUid);
            }
        });
        transaction.add(diaButton, TAG_DIA_BUTTON);
        transaction.commit();
    }


}
