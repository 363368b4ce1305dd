/*
 * Base activity that builds its theme lazily through a cached ContextThemeWrapper and, when hosted
 * inside a parent activity, wraps that parent and forwards both startActivityForResult variants to
 * it. onCreate passes the shared MatchCmp from MatchDagger to setupCmp, which subclasses override
 * to take their dependencies. getTheme is final, so every theme lookup goes through the wrapper,
 * whose style comes from initThemeRes.
 */
package com.nd.sdp.component.match.ui.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;

import com.nd.android.skin.Skin;
import com.nd.sdp.component.match.component.R;
import com.nd.sdp.component.match.inject.MatchCmp;
import com.nd.sdp.component.match.inject.MatchDagger;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 基类Activity
 */
public class BaseActivity extends AppCompatActivity {
    protected Skin mSkin;
    private ContextThemeWrapper mContextThemeWrapper;

    public BaseActivity() {
        // Boolean.FALSE unboxes to false, so this body never runs; only the reference to Hack
        // remains.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取ContextThemeWrapper
     * <br/>若在GroupActivity中，则外层包裹
     * <br/>若在当前Activity中，则仅应用应用主题
     * @return ContextThemeWrapper
     */
    protected final ContextThemeWrapper getContextThemeWrapper() {
        // The wrapper is created on first use and then reused, so initThemeRes is read only once
        // per activity instance.
        if (mContextThemeWrapper == null) {
            // When hosted, the parent is wrapped instead of this activity, so the theme is layered
            // over the parent's context.
            if (isInAppFactoryTopInterface()) {
                mContextThemeWrapper = new ContextThemeWrapper(getParent(), initThemeRes());
            } else {
                mContextThemeWrapper = new ContextThemeWrapper(this, initThemeRes());
            }
        }
        return mContextThemeWrapper;
    }

    @Override
    public final Resources.Theme getTheme() {
        return getContextThemeWrapper().getTheme();
    }

    /**
     * 初始化theme，每个Activity都可以单独设置,默认为ndmatchcomponent_Theme
     * @return themeRes
     */
    @StyleRes
    protected int initThemeRes() {
        // Subclasses override this to use their own style; the default is used otherwise.
        return R.style.ndmatchcomponent_Theme;
    }

    /**
     * 是否在GroupActivity中
     * @return yes?no
     */
    public final boolean isInAppFactoryTopInterface() {
        return getParent() != null;
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the activity is already initialised when subclasses
        // receive the injector.
        setupCmp(MatchDagger.instance().getMatchCmp());
    }

    /**
     * 初始化依赖注入器
     * @param cmp 依赖注入器
     */
    protected void setupCmp(MatchCmp cmp) {

    }

    @Override
    @CallSuper
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 开启Activity,在GroupActivity中时交给父Activity处理
     */
    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // When hosted, the request is handed to the parent activity rather than started from this
        // one.
        if (isInAppFactoryTopInterface()) {
            getParent().startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 跳转Activity,在GroupActivity中时交给父Activity处理
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (isInAppFactoryTopInterface()) {
            getParent().startActivityForResult(intent, requestCode, options);
        } else {
            super.startActivityForResult(intent, requestCode, options);
        }
    }
}
