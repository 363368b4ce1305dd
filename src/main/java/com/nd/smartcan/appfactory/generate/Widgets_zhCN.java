/*
 * Returns an empty, insertion-ordered map from createMap, built through the same stack pattern as
 * the other language tables but holding no entries.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Widgets语言映射表
 */
public class Widgets_zhCN implements IJsonMapCreator {
    public Widgets_zhCN() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map<String, Object> createMap() {
        Stack<Object> myStack = new Stack<Object>();
        // The root is pushed and popped at once, so every call yields a new empty LinkedHashMap.
        myStack.push(new LinkedHashMap<String,Object>());
        Map<String, Object> result=((LinkedHashMap<String, Object>)myStack.pop());
        return result;
    }
}
