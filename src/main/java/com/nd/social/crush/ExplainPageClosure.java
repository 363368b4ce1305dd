/*
 * An AspectJ around-closure whose `run` ignores its argument and uses the state array given at
 * construction. It treats `state[0]` as the `Context` and `state[1]` as the `JoinPoint`, passes
 * both to `CrushPageHelper.startExplainPage`, and returns null.
 */
package com.nd.social.crush;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * goExplainPage 通过权限校验后执行的闭包，参数依次为 context 和连接点
 */
public class ExplainPageClosure extends AroundClosure {
    public ExplainPageClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The casts fail with a `ClassCastException` if the constructor's array is not in
        // context-then-join-point order.
        Object[] state = this.state;
        CrushPageHelper.startExplainPage((Context) state[0], (JoinPoint) state[1]);
        return null;
    }
}
