/*
 * Holds one greeting-card blessing as mapped from JSON by Jackson, and lets it travel between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * fields in the same order, because a parcel holds no field names. getDisplayBlesses and
 * getDisplayName choose text for the current language by comparing each LangInfo's Android alias
 * with AvatarSizeHolder.getLanguageKey(). If no entry matches, they fall back to the plain
 * blessing array or name. mergeBless is not written to the parcel, so a copy rebuilt from a Parcel
 * has it null.
 */
package com.nd.module_birthdaywishes.model.effect_bless;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_birthdaywishes.model.BirthdayWishesEffectBlessing;
import com.nd.module_birthdaywishes.model.effect_bless.lang.LangDetail;
import com.nd.module_birthdaywishes.model.effect_bless.lang.LangInfo;
import com.nd.module_birthdaywishes.sdk.util.AvatarSizeHolder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 贺卡 祝福语 实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EffectBless implements Parcelable {
    /**
     * rule and type are plain Strings rather than enums, so any value the JSON carries is kept as
     * it is, including one outside these constants.
     */
    public static final String EFFECT_BLESS_RULE_FREE = "FREE"; //免费
    public static final String EFFECT_BLESS_RULE_BUY = "BUY"; //付费购买,需货币购买
    public static final String EFFECT_BLESS_TYPE_BIRTHDAY = "BIRTHDAY"; //生日定制祝福
    public static final String EFFECT_BLESS_TYPE_OTHER = "OTHER"; //其他类型祝福,不绑定生日

    /**
     * Android needs a static CREATOR to rebuild the object. createFromParcel hands the whole
     * parcel to the protected constructor, which reads it field by field.
     */
    public static final Parcelable.Creator<EffectBless> CREATOR = new Parcelable.Creator<EffectBless>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        @Override
        public EffectBless createFromParcel(Parcel source) {
            return new EffectBless(source);
        }

        @Override
        public EffectBless[] newArray(int size) {
            return new EffectBless[size];
        }
    };

    /**
     * With the class-level NON_NULL setting, null String and object fields are left out when this
     * is written to JSON. The long fields are always written, because a primitive can't be null.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("rule")
    private String rule;

    @JsonProperty("rule_data")
    private RuleData rule_data;

    @JsonProperty("type")
    private String type;

    /**
     * start_time and end_time stay 0 when the JSON has no such key.
     */
    @JsonProperty("start_time")
    private long start_time;

    @JsonProperty("end_time")
    private long end_time;

    @JsonProperty("author")
    private String author;

    @JsonProperty("description")
    private String description;

    @JsonProperty("thumb")
    private String thumb;

    @JsonProperty("preview")
    private String preview;

    /**
     * The Android and iOS ids and resource sizes are stored side by side. Nothing in this class
     * chooses between them.
     */
    @JsonProperty("android_dentry_id")
    private String android_dentry_id;

    @JsonProperty("ios_dentry_id")
    private String ios_dentry_id;

    @JsonProperty("android_resource_size")
    private long android_resource_size;

    @JsonProperty("ios_resource_size")
    private long ios_resource_size;

    /**
     * The fallback blessings, copied into the result of getDisplayBlesses only when no localized
     * entry matches.
     */
    @JsonProperty("blessing")
    private String[] blessing;

    /**
     * Holds the per-language names and blessings that getDisplayName and getDisplayBlesses search.
     */
    @JsonProperty("lang_info")
    private LangDetail lang_info;

    @JsonIgnoreProperties
    private List<BirthdayWishesEffectBlessing> mergeBless;

    /**
     * Goes into the parcel as a single byte, 1 for true and 0 for false.
     */
    @JsonIgnoreProperties
    private boolean isSelect;

    public EffectBless() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    /**
     * Reads in exactly the order that writeToParcel writes, so adding a field means changing both
     * methods at the same position. Each nested Parcelable is read with its own class's loader so
     * its CREATOR can be found.
     */
    protected EffectBless(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.rule = in.readString();
        this.rule_data = in.readParcelable(RuleData.class.getClassLoader());
        this.type = in.readString();
        this.start_time = in.readLong();
        this.end_time = in.readLong();
        this.author = in.readString();
        this.description = in.readString();
        this.thumb = in.readString();
        this.preview = in.readString();
        this.android_dentry_id = in.readString();
        this.ios_dentry_id = in.readString();
        this.android_resource_size = in.readLong();
        this.ios_resource_size = in.readLong();
        // Gives back null when a null array was written, so blessing keeps its null state through
        // the round trip.
        this.blessing = in.createStringArray();
        this.lang_info = in.readParcelable(LangDetail.class.getClassLoader());
        this.isSelect = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAndroid_dentry_id() {
        return android_dentry_id;
    }

    public long getAndroid_resource_size() {
        return android_resource_size;
    }

    public String getAuthor() {
        return author;
    }

    public String[] getBlessing() {
        return blessing;
    }

    public String getDescription() {
        return description;
    }
    /**
     * Can return several strings. Every lang_blessing entry whose Android alias equals the
     * language key adds its desc, and a null desc is added as well. For example, with two entries
     * for key K and one for L, key K gives both K descs. The result is never null, but it can be
     * empty.
     */
    public List<String> getDisplayBlesses() {
        List<String> blessList = new ArrayList<>();

        if (lang_info != null && lang_info.getLang_blessing() != null) {
            for (LangInfo langInfo : lang_info.getLang_blessing()) {
                // Null entries, null aliases and empty Android aliases are skipped, so an empty
                // alias can never match the language key.
                if (langInfo != null && langInfo.getAlias() != null
                        && !TextUtils.isEmpty(langInfo.getAlias().getAndroid())
                        && langInfo.getAlias().getAndroid()
                        .equals(AvatarSizeHolder.getLanguageKey())) {
                    blessList.add(langInfo.getDesc());
                }
            }
        }

        // The fallback runs only when nothing localized was found, so localized and default
        // blessings are never mixed in one list.
        if (blessList.isEmpty() && blessing != null && blessing.length > 0) {
            for (String bless : blessing) {
                blessList.add(bless);
            }
        }

        return blessList;
    }
    /**
     * 获取展示名字
     */
    public String getDisplayName(){
        // Unlike getDisplayBlesses, only the first matching entry is used. Without a match the
        // method returns name, which may be null.
        if (lang_info != null && lang_info.getLang_name() != null) {
            for (LangInfo langInfo : lang_info.getLang_name()) {
                if (langInfo != null && langInfo.getAlias() != null
                        && !TextUtils.isEmpty(langInfo.getAlias().getAndroid())
                        && langInfo.getAlias().getAndroid()
                        .equals(AvatarSizeHolder.getLanguageKey())) {
                    return langInfo.getDesc();
                }
            }
        }

        return name;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    public String getIos_dentry_id() {
        return ios_dentry_id;
    }

    public long getIos_resource_size() {
        return ios_resource_size;
    }

    public LangDetail getLang_info() {
        return lang_info;
    }

    public List<BirthdayWishesEffectBlessing> getMergeBless() {
        return mergeBless;
    }

    public String getName() {
        return name;
    }

    public String getPreview() {
        return preview;
    }

    public String getRule() {
        return rule;
    }

    public RuleData getRule_data() {
        return rule_data;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getThumb() {
        return thumb;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAndroid_dentry_id(String android_dentry_id) {
        this.android_dentry_id = android_dentry_id;
    }

    public void setAndroid_resource_size(long android_resource_size) {
        this.android_resource_size = android_resource_size;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBlessing(String[] blessing) {
        this.blessing = blessing;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIos_dentry_id(String ios_dentry_id) {
        this.ios_dentry_id = ios_dentry_id;
    }

    public void setIos_resource_size(long ios_resource_size) {
        this.ios_resource_size = ios_resource_size;
    }

    public void setLang_info(LangDetail lang_info) {
        this.lang_info = lang_info;
    }

    public void setMergeBless(List<BirthdayWishesEffectBlessing> mergeBless) {
        this.mergeBless = mergeBless;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setRule_data(RuleData rule_data) {
        this.rule_data = rule_data;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them. mergeBless is not
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.rule);
        // Passes flags on, and the nested object writes its own fields. A null rule_data is
        // recorded so the reader gets null back.
        dest.writeParcelable(this.rule_data, flags);
        dest.writeString(this.type);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
        dest.writeString(this.author);
        dest.writeString(this.description);
        dest.writeString(this.thumb);
        dest.writeString(this.preview);
        dest.writeString(this.android_dentry_id);
        dest.writeString(this.ios_dentry_id);
        dest.writeLong(this.android_resource_size);
        dest.writeLong(this.ios_resource_size);
        dest.writeStringArray(this.blessing);
        dest.writeParcelable(this.lang_info, flags);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }
}
