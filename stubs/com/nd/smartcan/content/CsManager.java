package com.nd.smartcan.content;

/**
 * Stand-in for the maker's content service client (not served): the download address of the
 * content server. Its placeholder host, cs.example (the one the configs use for static files), is
 * pointed at this machine like the others when the appfactory.service.host property is set.
 */
public final class CsManager {
	private static final String DOWN_HOST = "cs.example/v0.1/";

	public enum CS_FILE_SIZE {
		SIZE_320(320);

		private final int mSize;

		CS_FILE_SIZE(int size) {
			mSize = size;
		}

		public int getSize() {
			return mSize;
		}
	}

	private CsManager() {
	}

	public static String getCsDownPreHost() {
		String local = System.getProperty("appfactory.service.host");
		return (local == null || local.isEmpty() ? "http://" : local + "/") + DOWN_HOST;
	}
}
