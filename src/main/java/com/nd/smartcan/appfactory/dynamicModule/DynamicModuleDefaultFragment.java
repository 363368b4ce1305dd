/*
 * Makes sure a Play Core dynamic feature module is installed for the component id passed in the
 * fragment arguments, showing download and install progress meanwhile. onCreateView binds the
 * views and calls requestDynamicModule. If the module is already present, it broadcasts the
 * installed action at once. Otherwise it registers a session-state listener, keeps it and its
 * manager in fields, and starts the install. The listener updates the UI, asks for user
 * confirmation when needed, and on success initializes the lazy component and broadcasts.
 * onDestroyView unregisters the listener using those fields.
 */
package com.nd.smartcan.appfactory.dynamicModule;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;

public class DynamicModuleDefaultFragment extends Fragment {
    private static final String TAG = DynamicModuleDefaultFragment.class.getSimpleName();

    /**
     * Both views are bound in initComponent, which runs before any request, so the state listener
     * can always reach them.
     */
    private ProgressBar mPb;
    private TextView mTv;
    /**
     * Set only on the install path, so onDestroyView gets null for both when the module was
     * already installed.
     */
    private SplitInstallManager mSplitInstallManager;
    private SplitInstallStateUpdatedListener mInstallListener;

    public DynamicModuleDefaultFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false with the container uses it only for layout parameters; the fragment
        // machinery attaches the view itself.
        View v = inflater.inflate(R.layout.app_factory_dynamic_module_fragment,  container, false);
        initComponent(v);
        Bundle bundle = getArguments();
        // With no arguments nothing is requested and the layout keeps its initial look; a missing
        // component_id yields null, which requestDynamicModule rejects.
        if (bundle != null) {
            String componentId = bundle.getString("component_id");
            requestDynamicModule(componentId);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        // Both fields stay null unless an install was started, so this guard covers the
        // already-installed and no-argument cases.
        if (mSplitInstallManager != null && mInstallListener != null) {
            mSplitInstallManager.unregisterListener(mInstallListener);
        }
        // The anonymous listener captures this fragment, so dropping the references here stops the
        // fragment being reached through them after its view is gone.
        mSplitInstallManager = null;
        mInstallListener = null;
        super.onDestroyView();
    }

    private void initComponent(View v) {
        mPb = v.findViewById(R.id.progress_bar);
        mTv = v.findViewById(R.id.progress_text);

    }

    /**
     * message is a string resource id, not text. Byte counts become progress and max, so 5,000,000
     * of 20,000,000 bytes fills a quarter of the bar. The views are shown on the first update and
     * left visible after that.
     */
    private void displayLoadingState(SplitInstallSessionState state, int message) {
        long progress = state.bytesDownloaded();
        long max = state.totalBytesToDownload();
        // moduleNames() is a list, so this logs in list form, for example one name in brackets.
        String appName = state.moduleNames().toString();
        Log.d(TAG, "progress = " + progress + ", max = " + max + ", name = " + appName);
        if (mPb.getVisibility() != View.VISIBLE) {
            mPb.setVisibility(View.VISIBLE);
        }
        mPb.setProgress((int) progress);
        mPb.setMax((int) max);

        if (mTv.getVisibility() != View.VISIBLE) {
            mTv.setVisibility(View.VISIBLE);
        }
        mTv.setText(message);
    }

    private void dismissLoadingState() {
        mPb.setVisibility(View.GONE);
        mTv.setVisibility(View.GONE);
    }

    /**
     * Returns early on a null or empty id, so the view then has no progress shown and no broadcast
     * is sent.
     */
    private void requestDynamicModule(final String componentId) {
        if (TextUtils.isEmpty(componentId)) {
            Log.e(TAG, "componentId is null");
            return;
        }

        // Kept in a final local so the listener can use it to start the confirmation dialog.
        final SplitInstallManager splitInstallManager =
                SplitInstallManagerFactory.create(getContext());

        // The already-installed branch skips LazyInitUtils.initLazyComponentBase; only the
        // INSTALLED status below calls it.
        if (DynamicModuleUtils.isDynamicModuleInstalled(getContext(), componentId)) {
            notifyModuleInstalled();
        } else {
            SplitInstallStateUpdatedListener mListener = new SplitInstallStateUpdatedListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onStateUpdate(SplitInstallSessionState state) {
                    // Statuses not listed here, such as pending or canceled, change nothing in the
                    // UI.
                    switch (state.status()) {
                        case SplitInstallSessionStatus.DOWNLOADING:
                            Log.i(TAG, "dynamic module " + componentId + " is downloading");
                            displayLoadingState(
                                    state, R.string.appfactory_dynamic_module_downloading);
                            break;
                        case SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION:
                            Log.i(TAG, "dynamic module " + componentId + " requires user confirmation");
                            try {
                                // Uses request code 0; the result of the dialog is delivered to
                                // the hosting activity.
                                splitInstallManager.startConfirmationDialogForResult(
                                        state, getActivity(), 0);
                            } catch (IntentSender.SendIntentException e) {
                                Log.w(TAG, "catch IntentSender.SendIntentException : " + e.getMessage());
                            }
                            break;
                        case SplitInstallSessionStatus.INSTALLING:
                            Log.i(TAG, "dynamic module " + componentId + " is installing");
                            displayLoadingState(
                                    state, R.string.appfactory_dynamic_module_installing);
                            break;
                        case SplitInstallSessionStatus.INSTALLED:
                            dismissLoadingState();
                            Log.i(TAG, "dynamic module " + componentId + " is installed");
                            // Initialization runs before the broadcast, so receivers are notified
                            // only after the component is set up.
                            LazyInitUtils.initLazyComponentBase(componentId);
                            notifyModuleInstalled();
                            break;
                        case SplitInstallSessionStatus.FAILED:
                            dismissLoadingState();

                            // The error code comes from the session state and goes into both the
                            // toast and the log.
                            String message = "dynamic module " + state.moduleNames() +
                                    " install failed, errorCode = " + state.errorCode();
                            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                            Log.e(TAG, message);
                            break;
                    }
                }
            };

            // Registering before startInstall lets the listener receive the updates of the session
            // started below.
            splitInstallManager.registerListener(mListener);
            mSplitInstallManager = splitInstallManager;
            mInstallListener = mListener;

            // The install request names the module, not the component id, so the id is mapped
            // first.
            String moduleName = DynamicModuleUtils.componentId2ModuleName(componentId);

            SplitInstallRequest request = SplitInstallRequest
                    .newBuilder()
                    .addModule(moduleName)
                    .build();

            // The task listeners only log: the failure listener covers a request that could not
            // start, and the success listener gives the session id. Progress and completion are
            // handled by the state listener.
            splitInstallManager
                    .startInstall(request)
                    .addOnFailureListener(new OnFailureListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            Log.e(TAG, "install dynamic module " + componentId + " failed, e = "
                                    + e.getMessage());
                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<Integer>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onSuccess(Integer sessionId) {
                            Log.i(TAG, "install dynamic module " + componentId + " success, sessionId = "
                                    + sessionId);
                        }
                    });
        }
    }

    private void notifyModuleInstalled() {

        // The intent carries only the action, with no extras, so receivers cannot tell which
        // module was installed. LocalBroadcastManager delivers it only to receivers registered in
        // this app process.
        Intent intent = new Intent();
        intent.setAction("action_dynamic_module_installed");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
}
