/*
 * Contract between the make screen and its presenter: the screen asks for a load, and the
 * presenter answers through MakeView.
 */
package com.nd.module_birthdaywishes.presenter;

import android.content.Context;

import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurprises;
import com.nd.module_birthdaywishes.model.surprise.task.BirthdayWishesSurpriseTask;

/**
 * 制作生日惊喜：惊喜任务和已发出的惊喜
 */
public interface MakePresenter {

    /**
     * The implementation shows pending first, then either refreshes the task and the sent list, or
     * clears pending and may show an error toast.
     */
    void loadSentBlessList(String birthUserId, int year, String birthday);

    void release();

    interface MakeView {
        void refreshSurpriseTask(BirthdayWishesSurpriseTask task);

        void refreshSentBlessList(BirthdayWishesSurprises surprises);

        void pending();

        void cleanPending();

        void finishSelf();

        void errorToast(String message);

        Context getContext();
    }
}
