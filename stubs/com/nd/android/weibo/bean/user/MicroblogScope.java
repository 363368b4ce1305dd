package com.nd.android.weibo.bean.user;

import java.io.Serializable;

/**
 * Stand-in for the microblog SDK's scope bean (the maker's, not served): where a post is
 * published. Scope type "0" with id "0" is the public square; a circle has its own type and id.
 */
public class MicroblogScope implements Serializable {
    public String scopeType;
    public String scopeId;
    public String scopeName;
    public int branch;

    public boolean isPublicScope() {
        return "0".equals(scopeType);
    }
}
