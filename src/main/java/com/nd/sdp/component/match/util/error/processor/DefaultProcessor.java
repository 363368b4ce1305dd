/*
 * Fallback processor registered under Throwable that answers every throwable, including the null
 * passed from Error's default path, with the same retry string from resources.
 */
package com.nd.sdp.component.match.util.error.processor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.component.match.component.R;
import com.nd.sdp.component.match.util.error.Processor;

public class DefaultProcessor implements Processor<Throwable> {
    private final Context mContext;

    /**
     * A context is required because the hint is read from string resources on every call.
     */
    public DefaultProcessor(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        mContext = context;
    }

    @Override
    public Class<Throwable> getClazz() {
        return Throwable.class;
    }

    @Override
    @Nullable
    public String getErrorHint(@NonNull Throwable throwable) {
        return mContext.getString(R.string.ndmatchcomponent_error_retry);
    }
}
