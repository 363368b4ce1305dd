package com.erp.common.web;

import android.webkit.WebView;

/**
 * 网页地址跳转的监听者：由它决定跳转到何处（见 NDWebViewClient）。
 */
public interface INDWebViewClient {
    /** 处理了该地址返回 true；否则它自己在 view 中打开地址并返回 false */
    boolean listeningURLJump(WebView view, String url);
}
