package com.nd.social.crush.base;

/**
 * 各页面 presenter 的基类。
 */
public abstract class BasePresenter {
}
