package com.nd.weibo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListenerV2;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The signed-in user as the weibo screens see it, and their shared image settings.
 */
public final class WeiboHelper {
    private WeiboHelper() {
    }

    private static User user() {
        CurrentUser current = UCManager.getInstance().getCurrentUser();
        return current == null ? null : current.getUser();
    }

    /** A guest is a visitor with no signed-in user. */
    public static boolean isGuest() {
        return user() == null;
    }

    /** True when the user works in a virtual organisation (its id is in the org info). */
    public static boolean isInVirtualOrg() {
        User user = user();
        return user != null && user.getOrgExInfo().get("vorg_id") != null;
    }

    public static long getOrgId() {
        User user = user();
        Object orgId = user == null ? null : user.getOrgExInfo().get("org_id");
        try {
            return orgId == null ? 0 : Long.parseLong(orgId.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long getUid() {
        return AppFactory.instance().getUid();
    }

    /** The real name from the org info, else the nick name. */
    public static String getDisplayName() {
        User user = user();
        if (user == null) {
            return "";
        }
        Object realName = user.getOrgExInfo().get("real_name");
        return realName != null && !realName.toString().isEmpty() ? realName.toString() : user.getNickName();
    }

    /** The image loader's options; the loader is set up on first use. */
    public static DisplayImageOptions getImageOptions() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(AppFactory.instance().getApplicationContext()));
        }
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    /** A long press on a picture in the viewer opens it in the system's viewer. */
    public static OnPictureLongClickListenerV2 getPictureLongClickListener(final Activity activity) {
        return new OnPictureLongClickListenerV2() {
            @Override
            public boolean onLongClick(View view, String url) {
                if (url == null) {
                    return false;
                }
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "image/*"));
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }
        };
    }
}
