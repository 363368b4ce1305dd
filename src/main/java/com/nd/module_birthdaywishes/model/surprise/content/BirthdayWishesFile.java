/*
 * Describes a file by its dentry id and pixel size, read from or written to JSON.
 */
package com.nd.module_birthdaywishes.model.surprise.content;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 内容服务上的文件
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesFile {

    @JsonProperty("dentry_id")
    private String dentry_id;

    /**
     * Width and height are primitives, so they stay 0 when absent and are written even when never
     * set.
     */
    @JsonProperty("width")
    private int width;

    @JsonProperty("height")
    private int height;

    public BirthdayWishesFile() {
    }

    public BirthdayWishesFile(String dentry_id, int width, int height) {
        this.dentry_id = dentry_id;
        this.width = width;
        this.height = height;
    }

    public String getDentry_id() {
        return dentry_id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
