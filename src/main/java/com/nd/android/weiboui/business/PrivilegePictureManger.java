package com.nd.android.weiboui.business;

import com.nd.android.weiboui.bean.multipicture.LayoutBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-picture layouts, a privilege of some users. The privilege is granted by the maker's
 * privilege service, which is not in this build, so no user has it here; the layouts themselves
 * are plain grids, one per picture count.
 */
public class PrivilegePictureManger {
    public static final PrivilegePictureManger INSTANCE = new PrivilegePictureManger();
    public static final int MAX_PRIVILEGE_PIC_NUM = 12;
    public static final String PRIVILEGE_TIP_SP_NAME = "weibo_privilege_picture";
    public static final String SHOW_USER_PRIVILEGE_TIP_SP_KEY = "show_user_privilege_tip";

    public static boolean isPrivilegeMultiPicEnable() {
        return false;
    }

    /** The layouts for that many pictures: a grid of two columns up to four, else three. */
    public List<LayoutBean> getLayoutBeanConfigByCount(int count) {
        int columns = count <= 4 ? 2 : 3;
        int[][] cells = new int[count][];
        for (int i = 0; i < count; i++) {
            cells[i] = new int[]{i % columns, i / columns, 1, 1};
        }
        List<LayoutBean> layouts = new ArrayList<>();
        layouts.add(new LayoutBean("grid_" + count, columns, cells));
        return layouts;
    }
}
