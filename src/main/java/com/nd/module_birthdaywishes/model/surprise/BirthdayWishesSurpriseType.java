package com.nd.module_birthdaywishes.model.surprise;

/**
 * 惊喜类型
 */
public enum BirthdayWishesSurpriseType {
    PHOTO, VIDEO, AUDIO, MUSIC, PRESENT, BONUS;

    /**
     * The type named by the text, ignoring case; null for an empty or unknown name.
     */
    public static BirthdayWishesSurpriseType getTypeByString(String type) {
        for (BirthdayWishesSurpriseType t : values()) {
            if (t.name().equalsIgnoreCase(type)) {
                return t;
            }
        }
        return null;
    }
}
