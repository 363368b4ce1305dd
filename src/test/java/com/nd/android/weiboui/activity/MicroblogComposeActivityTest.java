package com.nd.android.weiboui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.censorsdk.CensorFilter;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.service.MicroblogService;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SecretUnlockInfo;
import com.nd.android.weiboui.fragment.msgList.MsgTopicInfoAtListFragment;
import com.nd.android.weiboui.utils.weibo.WeiboTextUtils;
import com.nd.android.weiboui.service.MicroblogPostService;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.smartcan.accountclient.core.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testsupport.Settle;
import testsupport.SignIn;

/**
 * The compose screen, started by an Intent as the weibo screens start it, sending through the
 * post service to the microblog service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroblogComposeActivityTest {

    /** Opens a new post in its own business (so it has its own draft) once the draft is read. */
    static ActivityController<MicroblogComposeActivity> start(String biz) throws Exception {
        // The bizContextId extra keys the draft, so tests with different values never see each
        // other's text. draftIsKeptOnExitAndRestored opens "draft" twice on purpose so that it
        // reads its own draft back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroblogComposeActivity.class)
                .putExtra("bizContextId", biz);
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be looked up as soon as this returns.
        ActivityController<MicroblogComposeActivity> controller =
                Robolectric.buildActivity(MicroblogComposeActivity.class, intent).setup();
        final MicroblogComposeActivity activity = controller.get();
        // Polls until the word-length label shows any text. Tests start typing only after this
        // point.
        Settle.until(() -> ((TextView) activity.findViewById(R.id.word_length)).length() > 0);
        return controller;
    }

    static MicroblogComposeActivity open(String biz) throws Exception {
        return start(biz).get();
    }

    /**
     * Appends rather than replaces, so any text already in the box stays in front. Moving the
     * cursor to the end makes the next insertion, such as a picked mention, land after the typed
     * text.
     */
    static EditText type(Activity activity, String text) {
        EditText content = (EditText) activity.findViewById(R.id.content);
        content.getText().append(text);
        content.setSelection(content.length());
        return content;
    }

    /** Taps send and answers the post service's intent, or null when nothing was handed to it. */
    static Intent send(Activity activity) throws Exception {
        // clickMenuItem(1) is the send action that this helper depends on.
        shadowOf(activity).clickMenuItem(1);
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = new Intent[1];
        // Stops at the first of three outcomes: a started service (the post was handed off), a
        // toast (the input was refused) or a MaterialDialog (the censor asks for confirmation).
        // Only the first sets started[0], so the other two make send return null.
        Settle.until(() -> (started[0] = shadowOf(app).getNextStartedService()) != null
                || ShadowToast.getLatestToast() != null || ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        return started[0];
    }

    /** Runs the post service on the intent until the mentioned user has one more post. */
    static void deliver(Intent intent, final long mentioned) throws Exception {
        // Counts the at-me posts before the run, so the wait below ends only once the service has
        // stored something new for that user.
        final int before = atMe(mentioned);
        // Robolectric only records startService calls, so the service is built and started here by
        // hand, with no flags and start id 1.
        Robolectric.buildService(MicroblogPostService.class, intent).create().startCommand(0, 1);
        Settle.until(() -> atMe(mentioned) > before);
    }

    private static int atMe(long uid) throws Exception {
        // Uses the same fixed arguments on every call, so counts taken before and after a delivery
        // can be compared.
        return MicroblogService.getInstance().getAtMeMicroblogs(uid, Long.MAX_VALUE, 1000).size();
    }

    @Test
    public void postMentioningUserShowsInTheirAtMeList() throws Exception {
        MicroblogComposeActivity activity = open("at-me");
        type(activity, "Dinner tonight? ");
        // ibAt opens the user picker for a result. Answering with uid_list [20002] makes the
        // screen insert the mention, which shows up later as the <m uid="20002"> markup in the
        // stored article.
        activity.findViewById(R.id.ibAt).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("uid_list", new long[]{20002}));
        activity.findViewById(R.id.tv_is_comment).performClick();
        ShadowActivity.IntentForResult comments = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MicroblogCommentSelectActivity.class.getName(), comments.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(comments.intent, Activity.RESULT_OK, new Intent().putExtra("isEnable", false));

        Intent post = send(activity);
        // The screen finishes as soon as it hands off the intent, before the post exists. The post
        // is stored only when deliver runs the service.
        assertTrue(activity.isFinishing());
        deliver(post, 20002);
        MicroblogInfo stored = MicroblogService.getInstance().getAtMeMicroblogs(20002, Long.MAX_VALUE, 1).get(0);
        // The mention is stored as markup followed by a space, after the typed text.
        assertEquals("Dinner tonight? <m uid=\"20002\">@20002</m> ", stored.getArticle());
        assertFalse(stored.getObjectCount().isCommentSwitch());

        SignIn.as(new User(20002, "Bob"), () -> {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MsgTopicInfoAtListFragment()).commitNow();
            final ListView list = findList(host);
            // The adapter counts the header and footer, so a count above 2 means at least one post
            // has arrived. Position 1 is the first post after the header.
            Settle.until(() -> list.getAdapter().getCount() > 2);
            TextView text = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_content);
            // In the list, the mention markup is shown as the plain text "@20002".
            assertEquals("Dinner tonight? @20002 ", text.getText().toString());
            list.performItemClick(null, 1, 0);
            Intent detail = shadowOf(host).getNextStartedActivity();
            assertEquals(MicroblogDetailActivity.class.getName(), detail.getComponent().getClassName());
            return null;
        });
    }

    /**
     * The fragment at index 0 is the only one added to the host. Its root view is a
     * PullToRefreshListView, and the inner ListView holds the adapter.
     */
    static ListView findList(FragmentActivity host) {
        MsgTopicInfoAtListFragment fragment = (MsgTopicInfoAtListFragment) host.getSupportFragmentManager()
                .getFragments().get(0);
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) fragment.getView()).getRefreshableView();
    }

    @Test
    public void forbiddenWordStopsTheSend() throws Exception {
        // The word is registered in lower case, but the typed text has "ForbiddenWord" in mixed
        // case. The test expects it to be caught anyway.
        CensorFilter.getInstance(null).putWord("forbiddenword", "FORBID_PROMPT");
        MicroblogComposeActivity activity = open("forbid");
        type(activity, "this has a ForbiddenWord in it");
        // send returns null here because the censor toast ended the wait, not a service start.
        assertNull(send(activity));
        assertEquals(activity.getString(R.string.weibo_censor_toast), ShadowToast.getTextOfLatestToast());
        // The screen stays open, so the text can still be edited.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void replaceableWordIsStarredAndSent() throws Exception {
        // A REPLACE word is masked rather than refused: the four letters of "oops" are stored as
        // "****".
        CensorFilter.getInstance(null).putWord("oops", "REPLACE");
        MicroblogComposeActivity activity = open("replace");
        type(activity, "oops @20003");
        // Here the confirmation dialog ends the wait, so send returns null even though the post
        // still goes out. The service start is awaited separately once the dialog's positive
        // button has been clicked.
        assertNull(send(activity));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] post = new Intent[1];
        Settle.until(() -> (post[0] = shadowOf(app).getNextStartedService()) != null);
        deliver(post[0], 20003);
        List<MicroblogInfo> mine = MicroblogService.getInstance().getAtMeMicroblogs(20003, Long.MAX_VALUE, 1);
        // The typed "@20003" is stored as mention markup. That is what lets deliver wait on uid
        // 20003's at-me list.
        assertEquals("**** <m uid=\"20003\">@20003</m>", mine.get(0).getArticle());
    }

    @Test
    public void draftIsKeptOnExitAndRestored() throws Exception {
        // Uses start rather than open so that the controller is kept for the lifecycle teardown
        // below.
        ActivityController<MicroblogComposeActivity> controller = start("draft");
        MicroblogComposeActivity activity = controller.get();
        type(activity, "half written");
        // Going back with unsent text shows a retain dialog. Its positive button keeps the draft
        // and finishes the screen.
        activity.onBackPressed();
        MaterialDialog retain = (MaterialDialog) ShadowDialog.getLatestDialog();
        retain.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        // Tears the first instance down completely before a second screen opens on the same biz
        // and reads the draft.
        controller.pause().stop().destroy();

        MicroblogComposeActivity again = open("draft");
        assertEquals("half written", ((EditText) again.findViewById(R.id.content)).getText().toString());
        assertTrue(again.findViewById(R.id.content).isShown());
    }

    @Test
    public void tooLongPostAndGuestAreNotSent() throws Exception {
        MicroblogComposeActivity activity = open("long");
        StringBuilder text = new StringBuilder();
        // Builds 2001 characters, one more than the 2000 that the toast names as the limit.
        for (int i = 0; i < 2001; i++) {
            text.append('x');
        }
        type(activity, text.toString());
        assertNull(send(activity));
        assertEquals(activity.getString(R.string.weibo_content_max, 2000), ShadowToast.getTextOfLatestToast());

        // Runs the block signed out. The toast is reset first, so the latest toast can only come
        // from the guest's send attempt.
        SignIn.out(() -> {
            ShadowToast.reset();
            assertNull(send(activity));
            assertTrue(ShadowToast.getTextOfLatestToast().contains("uc_component/login"));
            return null;
        });
    }

    @Test
    public void hiddenTextIsPostedWithItsUnlockRuleAndCoveredForOthers() throws Exception {
        MicroblogComposeActivity activity = open("secret");
        type(activity, "Open part @20006 ");
        // ll_secret opens a dialog where the hidden text is typed; its positive button then opens
        // the chooser for the unlock rule.
        activity.findViewById(R.id.ll_secret).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.et_secret)).setText("secret");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MicroblogSecretChooseActivity.class.getName(), chooser.intent.getComponent().getClassName());
        // This chooser result makes the label below read the follow-to-see text, and the stored
        // visibility type is "follow".
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("secret_type", 1)
                .putExtra("secret_unlock_num", new SecretUnlockInfo(0)));
        assertEquals(activity.getString(R.string.weibo_secret_follow_hide_content),
                ((TextView) activity.findViewById(R.id.tv_secret)).getText().toString());

        deliver(send(activity), 20006);
        MicroblogInfoExt stored = (MicroblogInfoExt) MicroblogService.getInstance()
                .getAtMeMicroblogs(20006, Long.MAX_VALUE, 1).get(0);
        MicroblogVisibility visibility = stored.getMicroblogVisibility();
        assertEquals("follow", visibility.getType());
        assertEquals("Open part @20006 secret", WeiboTextUtils.convertContent(stored.getArticle()));
        // 17 is the length of "Open part @20006 " in the plain text (10 + 6 + 1), which is where
        // "secret" starts. 6 is the length of "secret".
        assertEquals(17, visibility.getLocation());
        assertEquals(6, visibility.getLength());

        SignIn.as(new User(20006, "Fay"), () -> {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MsgTopicInfoAtListFragment()).commitNow();
            final ListView list = findList(host);
            Settle.until(() -> list.getAdapter().getCount() > 2);
            // Lets further queued work run after the rows have arrived and before the row is
            // rendered.
            Settle.run(200);
            TextView text = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_content);
            // For this viewer, the hidden part is replaced by the locked placeholder, and the open
            // part is still shown.
            assertEquals("Open part @20006 " + activity.getString(R.string.weibo_hidden_content_locked),
                    text.getText().toString());
            return null;
        });
    }
}
