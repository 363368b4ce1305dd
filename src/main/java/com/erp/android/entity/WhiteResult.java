/*
 * Holds a single boolean result flag, which is false until setResult is called.
 */
package com.erp.android.entity;

public class WhiteResult {
	private boolean result;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	

}
