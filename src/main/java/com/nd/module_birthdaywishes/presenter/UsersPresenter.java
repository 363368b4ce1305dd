package com.nd.module_birthdaywishes.presenter;

import android.content.Context;

import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;

/**
 * 生日用户列表
 */
public interface UsersPresenter {

    void getBirthdayWishesUsers(Context context);

    void unsubscribe();

    interface UsersView {
        void loading(boolean loading);

        void toast(String message);

        /**
         * @param isRemote false for the list read from the caches, true for the server's
         */
        void setData(BirthdayWishesUsers users, boolean isRemote);
    }
}
