/*
 * Results MainPresenter2 delivers on the main thread; sendRecordFail may receive null for an empty
 * response.
 */
package com.nd.sdp.component.match.ui.main;

import com.nd.sdp.component.match.sdk.model.Promoter;
import com.nd.sdp.component.match.ui.base.presenter.MVPView;

public interface MainView2 extends MVPView {

    void onGetDataError(Throwable e);
    void onGetDataSuccess(Promoter promoter);
    void sendRecordFail(Throwable e);
    void sendRecordSuccess(String data);

}
