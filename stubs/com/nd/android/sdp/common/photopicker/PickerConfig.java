package com.nd.android.sdp.common.photopicker;

import java.io.Serializable;

/**
 * Stand-in for the maker's photo picker options (not served). The stand-in picker honours the
 * maximum count; the other options belong to the maker's own picker screen.
 */
public class PickerConfig implements Serializable {
	int maxCount = 9;

	public static class Builder {
		private final PickerConfig mConfig = new PickerConfig();

		public Builder setMaxCount(int maxCount) {
			mConfig.maxCount = maxCount;
			return this;
		}

		public Builder setNeedOriginal(boolean needOriginal) {
			return this;
		}

		public Builder setShowCamera(boolean showCamera) {
			return this;
		}

		public Builder setVideo(boolean video) {
			return this;
		}

		public Builder setDoneTextRes(int doneTextRes) {
			return this;
		}

		public PickerConfig build() {
			return mConfig;
		}
	}
}
