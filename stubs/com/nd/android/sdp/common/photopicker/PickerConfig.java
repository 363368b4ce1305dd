package com.nd.android.sdp.common.photopicker;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stand-in for the photo picker SDK's settings (the maker's, not served): how many pictures may be
 * picked, which are picked already, and the picker's options.
 */
public class PickerConfig implements Serializable {
    private int maxCount = 9;
    private ArrayList<String> chooseImages = new ArrayList<>();
    private boolean showCamera;
    private boolean video;
    private boolean needOriginal;
    private int doneTextRes;
    private boolean selectImagesOriginal;

    public int getMaxCount() { return maxCount; }
    public ArrayList<String> getChooseImages() { return chooseImages; }
    public boolean isShowCamera() { return showCamera; }
    public boolean isVideo() { return video; }
    public boolean isSelectImagesOriginal() { return selectImagesOriginal; }

    public static class Builder {
        private final PickerConfig config = new PickerConfig();

        public Builder setMaxCount(int maxCount) { config.maxCount = maxCount; return this; }
        public Builder setChooseImages(ArrayList<String> images) {
            config.chooseImages = images == null ? new ArrayList<String>() : new ArrayList<>(images);
            return this;
        }
        public Builder setShowCamera(boolean showCamera) { config.showCamera = showCamera; return this; }
        public Builder setVideo(boolean video) { config.video = video; return this; }
        public Builder setNeedOriginal(boolean needOriginal) { config.needOriginal = needOriginal; return this; }
        public Builder setDoneTextRes(int doneTextRes) { config.doneTextRes = doneTextRes; return this; }
        public Builder setSelectImagesOriginal(boolean original) { config.selectImagesOriginal = original; return this; }
        public PickerConfig build() { return config; }
    }
}
