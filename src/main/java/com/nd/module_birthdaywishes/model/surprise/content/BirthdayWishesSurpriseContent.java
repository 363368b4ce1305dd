/*
 * Holds the payload of one surprise; callers set only the parts that fit its type, and Jackson
 * writes only the non-null ones, so an unused part never appears in the body.
 */
package com.nd.module_birthdaywishes.model.surprise.content;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 惊喜内容：祝福语，照片，视频或录音及其封面，红包
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BirthdayWishesSurpriseContent {

    @JsonProperty("text")
    private String text;

    /**
     * A list of images kept apart from the single image field; both can be set, and each is
     * written whenever it is non-null.
     */
    @JsonProperty("images")
    private List<BirthdayWishesFile> images;

    @JsonProperty("image")
    private BirthdayWishesFile image;

    @JsonProperty("video")
    private BirthdayWishesFile video;

    @JsonProperty("audio")
    private BirthdayWishesFile audio;

    /**
     * This class has a setter for the bonus part but no getter.
     */
    @JsonProperty("bonus")
    private BirthdayWishesBonus bonus;

    public void setText(String text) {
        this.text = text;
    }

    public void setImages(List<BirthdayWishesFile> images) {
        this.images = images;
    }

    public void setImage(BirthdayWishesFile image) {
        this.image = image;
    }

    public BirthdayWishesFile getVideo() {
        return video;
    }

    public void setVideo(BirthdayWishesFile video) {
        this.video = video;
    }

    public BirthdayWishesFile getAudio() {
        return audio;
    }

    public void setAudio(BirthdayWishesFile audio) {
        this.audio = audio;
    }

    public String getText() {
        return text;
    }

    public List<BirthdayWishesFile> getImages() {
        return images;
    }

    public BirthdayWishesFile getImage() {
        return image;
    }

    public void setBonus(BirthdayWishesBonus bonus) {
        this.bonus = bonus;
    }
}
