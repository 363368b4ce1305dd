/*
 * Numbered kinds of cross-process operations, each with a fixed int code from 0 to 6 that getType
 * maps back to its constant by a linear scan.
 */
package com.nd.sdp.core;

/**
 * 进程间多种交互操作类型的枚举
 */
public enum IMTransportOperationType {
    Unknown(0),
    /**
     * 发送普通的聊天消息
     */
    SendNormalMessage(1),
    /**
     * 发送接收确认消息
     */
    SendAckMessage(2),
    /**
     *  标记已读会话消息
     */
    SendMarkReadConvMessage(3),
    /**
     * 撤回消息
     */
    SendRecallMessage(4),
    /**
     * 请求最大会话消息Id
     */
    SendGetMaxReadConvMessageID(5),
    /*
      阅后即焚
     */
    SendBurnMessage(6);


    private int mValue;

    private IMTransportOperationType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * 根据数字获取类型
     *
     * @param type the type value
     * @return IMTransportOperationType  返回 null代表没有找到对应的类型
     */
    public static IMTransportOperationType getType(int type) {
        // Codes with no matching constant, such as 7 or -1, return null; code 0 returns Unknown,
        // not null.
        IMTransportOperationType result = null;
        for (IMTransportOperationType item : IMTransportOperationType.values()) {
            if (item.getValue() == type) {
                return item;
            }

        }

        return result;

    }
}
