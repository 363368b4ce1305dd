package com.nd.sdp.component.match.ui.base.presenter;

/**
 * MVP view arch.
 * <p>
 * 用来约束Presenter中传递的View,实际不需要任何方法.
 */
public interface MVPView {
}
