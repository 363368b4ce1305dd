/*
 * Pairs an exact throwable class with a hint builder whose null result means no specific hint.
 */
package com.nd.sdp.component.match.util.error;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface Processor<T extends Throwable> {
    Class<T> getClazz();

    @Nullable
    String getErrorHint(@NonNull T throwable);
}
