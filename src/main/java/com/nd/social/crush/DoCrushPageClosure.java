/*
 * Carries the arguments of one goDoCrushPage call and, when run, forwards them to
 * CrushPageHelper.runDoCrushPage.
 */
package com.nd.social.crush;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * goDoCrushPage 通过权限校验后执行的闭包，参数依次为 activity、userId、requestCode 和连接点
 */
public class DoCrushPageClosure extends AroundClosure {
    public DoCrushPageClosure (Object[] args) {
        super(args);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] args) {
        // run ignores its own args and unboxes the state captured at construction; it returns null
        // because the target method is void.
        Object[] state = this.state;
        CrushPageHelper.runDoCrushPage((Activity)state[0], Conversions.longValue(state[1]), Conversions.intValue(state[2]), (JoinPoint)state[3]);
        return null;
    }
}
