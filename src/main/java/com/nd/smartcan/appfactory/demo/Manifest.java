/*
 * Exposes permission names as string constants in the nested permission class, so callers can use
 * them without repeating the literal text. Every name except READ_EXTERNAL_STORAGE starts with the
 * application id. READ_EXTERNAL_STORAGE is the standard Android platform permission. The outer
 * class holds no constants of its own.
 */
package com.nd.smartcan.appfactory.demo;

import com.nd.sdp.imapp.fix.Hack;

public final class Manifest {

public Manifest(){
    if( Boolean.FALSE ){
        System.out.println(Hack.class);
    }
}
  public static final class permission {
    public static final String ACTION_BATTERY_CHANGED = "com.nd.app.factory.yougaozhuan.permission.ACTION_BATTERY_CHANGED";
    public static final String ALARM_RECEIVE_BROADCAST = "com.nd.app.factory.yougaozhuan.permission.ALARM_RECEIVE_BROADCAST";
    public static final String AUDIO_RECEIVE_BROADCAST = "com.nd.app.factory.yougaozhuan.permission.AUDIO_RECEIVE_BROADCAST";
    public static final String CONNECTIVITY_ACTION = "com.nd.app.factory.yougaozhuan.permission.CONNECTIVITY_ACTION";
    public static final String CORE_SERVICE = "com.nd.app.factory.yougaozhuan.permission.CORE_SERVICE";
    public static final String NOTIFY_SERVICE = "com.nd.app.factory.yougaozhuan.permission.NOTIFY_SERVICE";
    public static final String QUESTION_UPDATE = "com.nd.app.factory.yougaozhuan.permission.QUESTION_UPDATE";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String SORTFILTER_RECEIVE_BROADCAST = "com.nd.app.factory.yougaozhuan.permission.SORTFILTER_RECEIVE_BROADCAST";
    public static final String broadcast = "com.nd.app.factory.yougaozhuan.permission.appfactory.broadcast";
    public static final String im_time_update = "com.nd.app.factory.yougaozhuan.permission.im_time_update";
    /**
     * Unlike the other app-scoped names, this one puts a further package-like suffix straight
     * after the application id, with no permission segment between them.
     */
    public static final String setting = "com.nd.app.factory.yougaozhuan.com.nd.social.setting";
    public static final String sync = "com.nd.app.factory.yougaozhuan.permission.cloudalbum.sync";

public permission(){
    if( Boolean.FALSE ){
        System.out.println(Hack.class);
    }
}
  }
}
