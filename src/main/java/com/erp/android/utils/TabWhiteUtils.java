/*
 * Tells whether a uid is on a fixed in-code list; only exact string matches count, so null or
 * padded input returns false.
 */
package com.erp.android.utils;

import java.util.Arrays;

public  class TabWhiteUtils {
    private static  String[] users={"120116","777","888907","150146","250985","668999",
                                    "789989","509637","151010","198422","10005555","10007777"
                                   };
    
    public TabWhiteUtils(){
        
    }
   public static boolean isWhite(String uid){
       return Arrays.asList(users).contains(uid);
   }
}
