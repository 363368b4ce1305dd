/*
 * Callbacks a rules screen implements to show loading, toasts and the rule text.
 */
package com.nd.social.crush.module.rule;

/**
 * 规则页面
 */
public interface CrushRuleView {
    void showLoading();

    void hideLoading();

    void showToast(String message);

    void showRule(String rule);
}
