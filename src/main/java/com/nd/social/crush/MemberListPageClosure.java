/*
 * AspectJ around closure that, when run, opens the member list page from the context, request and
 * join point stored in its state, and returns null.
 */
package com.nd.social.crush;

import android.content.Context;

import com.nd.social.crush.module.org.entity.MemberPageRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * goMemberListPage 通过权限校验后执行的闭包，参数依次为 context、request 和连接点
 */
public class MemberListPageClosure extends AroundClosure {
    public MemberListPageClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The arguments passed to run are not used; a wrong type at any state index fails here
        // with ClassCastException.
        CrushPageHelper.startMemberListPage((Context) state[0], (MemberPageRequest) state[1], (JoinPoint) state[2]);
        return null;
    }
}
