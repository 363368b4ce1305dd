package com.nd.android.weiboui.bean;

import java.io.Serializable;

/**
 * The unlock condition of hidden content: how much a reader must give (emoney or flowers) to see
 * it; 0 for a follow.
 */
public class SecretUnlockInfo implements Serializable {
    private final int unlockNum;

    public SecretUnlockInfo(int unlockNum) {
        this.unlockNum = unlockNum;
    }

    public int getUnlockNum() {
        return unlockNum;
    }
}
