package com.nd.cloudoffice.common.sdk.tabRefresh;

/**
 * 工作台页签的观察者：所在页签被选中时刷新。
 */
public interface TabObserver {
    void onSelectedChange();
}
