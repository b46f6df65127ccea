/*
 * Runs KeyboardLayoutHelper's keyboard check on each global layout. It writes the new height into
 * the helper's shared params and lastHeight, so only a changed visible height triggers a relayout.
 */
package com.kwai.dracarys.h5.webview;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final KeyboardLayoutHelper helper;

	KeyboardLayoutListener(KeyboardLayoutHelper helper) {
		this.helper = helper;
	}
	@Override
	public final void onGlobalLayout() {
		/*当前可见区域的高度变化时调整内容高度*/
		KeyboardLayoutHelper mHelper = this.helper;
		Rect r = new Rect();
		mHelper.contentView.getWindowVisibleDisplayFrame(r);
		int visibleHeight = r.bottom - r.top;
		if (visibleHeight != this.helper.lastHeight) {
			int rootViewHeight = mHelper.contentView.getRootView().getHeight();
			int keyboardHeight = rootViewHeight - visibleHeight;
			if (keyboardHeight > rootViewHeight / 4) {
				helper.contentLayoutParams.height = rootViewHeight - keyboardHeight;
			} else {
				helper.contentLayoutParams.height = -1;
			}
			mHelper.contentView.requestLayout();
			// Storing the measured height makes the layout pass from requestLayout a no-op, which
			// avoids an endless resize loop.
			helper.lastHeight = visibleHeight;
		}

	}
}
