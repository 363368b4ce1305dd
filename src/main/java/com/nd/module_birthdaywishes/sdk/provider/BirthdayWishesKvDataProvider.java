/*
 * Answers other components' reads of the module's data by key, under a provider name that is both
 * its name and its only filter. Only the key "birthday_user_count" has a value: the size of the
 * cached user list stored under today's local day stamp (yyyyMMdd), given as text. The numeric
 * getters parse that text, and every other key gives null.
 */
package com.nd.module_birthdaywishes.sdk.provider;

import com.nd.module_birthdaywishes.cache.BirthdayWishesCache;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.module_birthdaywishes.sdk.util.AvatarSizeHolder;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The module's data for other components: under "birthday_user_count", the number of today's
 * birthday users that the module holds.
 */
public class BirthdayWishesKvDataProvider extends KvDataProviderBase {
    private static final String PROVIDER_NAME = "com.nd.social.birthdaywishes.provider";
    private static final String KEY_BIRTHDAY_USER_COUNT = "birthday_user_count";

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }

    @Override
    public List<String> getProviderFilter() {
        return Collections.singletonList(PROVIDER_NAME);
    }

    @Override
    public String getString(String key) {
        if (!KEY_BIRTHDAY_USER_COUNT.equals(key)) {
            return null;
        }
        // Read under today's stamp, e.g. "20240308"; a missing list or a list without items counts
        // as 0, so the answer is "0" rather than null.
        BirthdayWishesUsers users = BirthdayWishesCache.getInstance().getUsers(AvatarSizeHolder.getLocalNowTimeStamp());
        return String.valueOf(users == null || users.getItems() == null ? 0 : users.getItems().size());
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        String value = getString(key);
        // An unknown key gives null instead of a parse failure; a count of "3" gives 3.
        return value == null ? null : Integer.valueOf(value);
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        String value = getString(key);
        return value == null ? null : Long.valueOf(value);
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        String value = getString(key);
        return value == null ? null : Float.valueOf(value);
    }

    @Override
    public void upDate(String key, String value) {
    }

    @Override
    public void upDate(Map<String, String> map) {
    }
}
