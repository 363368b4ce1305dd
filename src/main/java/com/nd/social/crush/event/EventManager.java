/*
 * Singleton entry point for component events. receiveEvent ignores its arguments and returns null
 * for every event tag.
 */
package com.nd.social.crush.event;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 组件事件分发。组件没有注册任何事件，因此不处理任何事件，一律返回 null。
 */
public class EventManager {
    /**
     * Created eagerly. The private constructor keeps this the only instance.
     */
    private static final EventManager INSTANCE = new EventManager();

    private EventManager() {
    }

    public static EventManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return 事件处理结果，返回 null 表示不处理该事件
     */
    public MapScriptable receiveEvent(SmcContext context, String eventTag, MapScriptable msg) {
        return null;
    }
}
