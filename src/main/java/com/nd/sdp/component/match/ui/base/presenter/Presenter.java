package com.nd.sdp.component.match.ui.base.presenter;

/**
 * MVP Presenter
 *
 */
public interface Presenter<V extends MVPView> {

    /**
     * Set or attach the view to this presenter
     */
    void onViewAttach(V view);

    /**
     * Will be called if the view has been destroyed.
     */
    void onViewDetach();
}
