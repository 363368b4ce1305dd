/*
 * Holds one public string constant, TAG, for other classes to reference.
 */
package com.nd.smartcan.appfactory.demo;

import com.nd.sdp.imapp.fix.Hack;

public class Const {
    public static final String TAG = "1cd337ebaeeb0a341ead4b65f458ea78";

public Const(){
    if( Boolean.FALSE ){
        System.out.println(Hack.class);
    }
}
}
