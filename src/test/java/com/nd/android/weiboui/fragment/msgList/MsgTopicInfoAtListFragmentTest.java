package com.nd.android.weiboui.fragment.msgList;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.service.MicroblogService;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WbUtils;
import com.nd.smartcan.accountclient.core.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Settle;
import testsupport.SignIn;

/**
 * The "@me" list in a host activity, reading the posts the microblog service stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgTopicInfoAtListFragmentTest {

    @Test
    public void loadsMorePagesAndFollowsRefreshBroadcasts() throws Exception {
        // The posts are created oldest first, so "page 0" is the oldest and is listed last.
        for (int i = 0; i < 12; i++) {
            MicroblogInfoExt post = new MicroblogInfoExt();
            post.setArticle("<m uid=\"20005\">@20005</m> page " + i);
            MicroblogService.getInstance().createMicroblog(post);
        }
        SignIn.as(new User(20005, "Eve"), () -> {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            MsgTopicInfoAtListFragment fragment = new MsgTopicInfoAtListFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            final ListView list = ((PullToRefreshListView) fragment.getView()).getRefreshableView();
            // Header and footer are items of the list too.
            Settle.until(() -> list.getAdapter().getCount() == 12);
            // Calls directly what reaching the bottom of the list would trigger.
            fragment.onLastItemVisible();
            Settle.until(() -> list.getAdapter().getCount() == 14);
            assertEquals(14, list.getAdapter().getCount());
            // Position 12 is the last post, just before the footer at 13. It is the first one
            // created, and its markup is shown as plain "@20005".
            assertEquals("@20005 page 0", ((MicroblogInfoExt) list.getAdapter().getItem(12)).getContent());

            MicroblogInfoExt newest = (MicroblogInfoExt) list.getAdapter().getItem(1);
            // Sends TYPE_NEW and then TYPE_REMOVED for the same post. The count goes from 14 to
            // 13.
            WbUtils.send(host, newest, WbUtils.TYPE_NEW, null, null);
            WbUtils.send(host, newest, WbUtils.TYPE_REMOVED, null, null);
            // There is no condition to poll for, so the broadcasts get a fixed run before the
            // count is checked.
            Settle.run(100);
            assertEquals(13, list.getAdapter().getCount());
            return null;
        });
    }
}
