/*
 * AspectJ around closure that, when run, opens a person's main page from the context, uid and join
 * point stored in its state, and returns null.
 */
package com.nd.social.crush;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * goPersonMainPage 通过权限校验后执行的闭包，参数依次为 context、uid 和连接点
 */
public class PersonMainPageClosure extends AroundClosure {
    public PersonMainPageClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Conversions.longValue unboxes the uid, which the object array holds boxed.
        CrushPageHelper.startPersonMainPage((Context) state[0], Conversions.longValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
