/*
 * Wraps the shared Universal Image Loader for the birthday-wishes screens: it builds avatar and
 * user-show URIs from a user id, gets display options from ContentServiceAvatarManager, and starts
 * display tasks. One instance exists, reached through getInstance or getImageLoaderUtilInstance.
 * Only the latter also initializes ImageLoader on first use. The display methods rely on that,
 * because they call ImageLoader.getInstance() without initializing it. Every display method
 * catches and logs exceptions, so a bad user id or an uninitialized loader produces only a log
 * line.
 */
package com.nd.sdp.component.match.ui.main.imageloader;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.component.match.component.R;
import com.nd.sdp.component.match.sdk.Match;
import com.nd.sdp.component.match.ui.main.imageloader.impl.BirthdayWishesInitImageLoaderImp;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;

/**
 * 庆生祝福，图片加载工具包
 * <li>提供图片加载Uri</li>
 * <li>适配ImageLoader</li>
 * <li>图片加载</li>
 */
public final class BirthdayWishesImageLoaderUtils {

    private static final String TAG = BirthdayWishesImageLoaderUtils.class.getName();

    /**
     * The JVM builds INSTANCE the first time getInstance touches this holder class, so creation is
     * lazy, happens once and needs no locking.
     */
    private static class SingletonHolder {

        private static final BirthdayWishesImageLoaderUtils INSTANCE = new BirthdayWishesImageLoaderUtils();
    }

    public static BirthdayWishesImageLoaderUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private BirthdayWishesImageLoaderUtils() {
    }

    /**
     * The initializer runs only while ImageLoader is not inited, and a null initializer falls back
     * to BirthdayWishesInitImageLoaderImp. Once other code has inited the loader, a caller's
     * initializer is ignored.
     */
    private ImageLoader getImageLoaderInstance(Context context, @Nullable IBirthdayWishesInitImageLoader initImageLoader) {
        if (!ImageLoader.getInstance().isInited()) {
            if (initImageLoader == null) {
                initImageLoader = new BirthdayWishesInitImageLoaderImp();
            }
            initImageLoader.initImageLoader(context);
        }
        return ImageLoader.getInstance();
    }

    /**
     * <p>初始化ImageLoader工具包</p>
     *
     * @param context 上下文
     * @return 获取BirthdayWishesImageLoaderUtils实例
     */
    public BirthdayWishesImageLoaderUtils getImageLoaderUtilInstance(Context context, @Nullable IBirthdayWishesInitImageLoader initImageLoader) {
        // Call this before any display method. The returned object is the same singleton that
        // getInstance returns.
        getImageLoaderInstance(context, initImageLoader);
        return getInstance();
    }

    public void cancelDisplayTask(ImageAware imageAware) {
        ImageLoader.getInstance().cancelDisplayTask(imageAware);
    }

    /**
     * Long.parseLong throws NumberFormatException for a null or non-numeric id such as "abc", and
     * the display methods catch it. The URI asks for the 320 size.
     */
    public String getAvatarDisplayUri(String userId) {
        return ContentServiceAvatarManager.getDisplayUri(Long.parseLong(userId), CsManager.CS_FILE_SIZE.SIZE_320);
    }

    /**
     * Builds prefix, a slash if the prefix lacks one, then
     * static/cscommon/avatar/{id}/{id}_photo_f1.jpg?size=320. With prefix P and id 42 the result
     * is P/static/cscommon/avatar/42/42_photo_f1.jpg?size=320. The id is appended as text and is
     * not parsed.
     */
    public String getUserShowDisplayUri(String userId) {
        StringBuffer url = new StringBuffer(CsManager.getCsDownPreHost());
        if (!url.toString().endsWith("/")) {
            url.append("/");
        }
        url.append("static/cscommon/avatar/")
                .append(userId)
                .append("/")
                .append(userId)
                .append("_photo_f1.jpg?size=320");
        return url.toString();
    }


    /**
     * Square options with the given placeholder. getCircleImageOptions differs only in asking for
     * circular display.
     */
    public DisplayImageOptions getDefaultImageOptions(int defaultImage, boolean cacheInMemory) {
        return ContentServiceAvatarManager.getDisplayOptions(false, defaultImage);
    }

    public DisplayImageOptions getCircleImageOptions(int defaultImage, boolean cacheInMemory) {
        return ContentServiceAvatarManager.getDisplayOptions(true, defaultImage);
    }

    /**
     * Passes authHeaders with the request to the loader's five-argument overload. Any exception,
     * including one from an uninitialized loader, is logged under TAG and not rethrown.
     */
    public void displayImage(String uri, ImageAware imageView, DisplayImageOptions options, ImageLoadingListener listener, HashMap<String, String> authHeaders) {
        try {
            ImageLoader.getInstance().displayImage(uri, imageView, options, listener, authHeaders);
        } catch (Exception e) {
            Log.e(TAG, "displayeImage error : " + e.toString());
        }
    }

    public void displayImage(String uri, ImageAware imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        try {
            ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
        } catch (Exception e) {
            Log.e(TAG, "displayeImage error : " + e.toString());
        }
    }

    /**
     * Wraps the view in ImageViewAware so the loader can track it, and resolves the id through
     * getAvatarDisplayUri.
     */
    public void displayUserAvatar(String userId, ImageView imageView, ImageLoadingListener listener) {
        try {
            DisplayImageOptions options = getDefaultImageOptions(R.drawable.ndmatchcomponent_icon_default_user_avatar, true);
            ImageViewAware imageAware = new ImageViewAware(imageView);
            displayImage(getAvatarDisplayUri(userId), imageAware, options, listener);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BirthdayImageLoader", e.toString());
        }
    }

    /**
     * The URI comes from Match.instance.getUserShowDisplayUri, not from this class's
     * getUserShowDisplayUri. A failure to parse the id happens before any display starts and is
     * logged.
     */
    public void displayUserShow(String userId, ImageView imageView, ImageLoadingListener listener) {
        try {
            DisplayImageOptions options = getDefaultImageOptions(R.drawable.ndmatchcomponent_icon_default_user_avatar, true);
            ImageViewAware imageAware = new ImageViewAware(imageView);
            displayImage(Match.instance.getUserShowDisplayUri(Long.parseLong(userId)), imageAware, options, listener);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BirthdayImageLoader", e.toString());
        }
    }

    /**
     * Uses the circular content-service placeholder and passes no listener, so the caller gets no
     * load callbacks.
     */
    public void displayCircleAvatar(String userId, ImageView imageView) {
        try {
            DisplayImageOptions options = getCircleImageOptions(R.drawable.contentservice_ic_circle_default, true);
            ImageViewAware imageAware = new ImageViewAware(imageView);
            displayImage(getAvatarDisplayUri(userId), imageAware, options, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BirthdayImageLoader", e.toString());
        }
    }

}
