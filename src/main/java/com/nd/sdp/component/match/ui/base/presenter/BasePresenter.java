package com.nd.sdp.component.match.ui.base.presenter;

import android.support.annotation.CallSuper;

import com.nd.sdp.imapp.fix.Hack;

/**
 * MVP Presenter的基类
 * <p>
 * Base class that implements the Presenter interface
 *
 */
public class BasePresenter<T extends MVPView> implements Presenter<T> {

    /**
     * Null while no view is attached.
     */
    private T mView;

    public BasePresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Get the attached view. You should always call {@link #isViewAttached()} to check if the view
     * is attached to avoid NullPointerExceptions.
     *
     * @return mView reference.
     */
    public final T getView() {
        // May return null; check isViewAttached() or call checkViewAttached() first.
        return mView;
    }

    /**
     * Returns true if the view is attached, otherwise false.
     */
    public final boolean isViewAttached() {
        return mView != null;
    }

    @CallSuper
    @Override
    public void onViewAttach(T view) {
        // Replaces any previously attached view without detaching it.
        mView = view;
    }

    @CallSuper
    @Override
    public void onViewDetach() {
        // Dropping the reference keeps the presenter from holding a destroyed view.
        mView = null;
    }

    /**
     * Checks if a view is attached to this presenter. You should always call it before making
     * a call to {@link #getView()}.
     */
    public final void checkViewAttached() {
        // Unchecked, so callers need not declare it.
        if (!isViewAttached()) throw new ViewNotAttachedException();
    }

    public static final class ViewNotAttachedException extends RuntimeException {
        public ViewNotAttachedException() {
            super("Please call Presenter.onViewAttach(MVPView) before requesting data to the " +
                    "Presenter");
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
