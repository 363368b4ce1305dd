/*
 * Contract for sending a surprise or an effect blessing, with one boolean callback for the outcome
 * of either.
 */
package com.nd.module_birthdaywishes.presenter;

import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.surprise.effect.BirthdayWishesSurpriseEffect;

/**
 * 发送生日惊喜
 */
public interface SurpriseSendPresenter {

    void sendSurprise(BirthdayWishesSurprise surprise);

    void sendEffect(BirthdayWishesSurpriseEffect effect);

    interface SurpriseSendView {
        void postResult(boolean isSuccess);
    }
}
