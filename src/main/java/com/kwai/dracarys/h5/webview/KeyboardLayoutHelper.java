/*
 * Resizes an activity's content view around the soft keyboard. The constructor takes the first
 * child of the android.R.id.content frame and its FrameLayout params. KeyboardLayoutListener, held
 * in globalLayoutListener, reads and writes contentView, lastHeight and contentLayoutParams on
 * each global layout. KwaiWebView adds and removes that listener as it attaches and detaches.
 */
package com.kwai.dracarys.h5.webview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/*软键盘监听:
* 根视图高度 - 可见区域高度 > 根视图高度/4 时视为软键盘弹出,
* 此时把内容高度设为可见区域高度, 否则恢复为 MATCH_PARENT
* */
public final class KeyboardLayoutHelper {
	/*android.R.id.content 的第一个子视图*/
	View contentView;
	/**
	 * This starts at 0, so the first layout always runs the height check.
	 */
	int lastHeight;/*上次可以显示元素的高度, 用来比较当前是否改变了, 弹出 or 收起*/
	FrameLayout.LayoutParams contentLayoutParams;
	ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new KeyboardLayoutListener(this);

	public KeyboardLayoutHelper(Activity activity) {
		// The activity's content view must already be set. A missing child or params of another
		// type fail here.
		this.contentView = ((FrameLayout)activity.findViewById(android.R.id.content)).getChildAt(0);
		this.contentLayoutParams = (FrameLayout.LayoutParams)this.contentView.getLayoutParams();
	}

	private void addLayoutListener() {
		if (this.contentView != null) {
			ViewTreeObserver observer = this.contentView.getViewTreeObserver();
			observer.addOnGlobalLayoutListener(this.globalLayoutListener);
		}

	}

	private void removeLayoutListener() {
		if (this.contentView != null) {
			ViewTreeObserver observer = this.contentView.getViewTreeObserver();
			observer.removeOnGlobalLayoutListener(this.globalLayoutListener);
		}

	}

	private void adjustContentHeight() {
		Rect rect = new Rect();
		contentView.getWindowVisibleDisplayFrame(rect);
		int visibleHeight = rect.bottom - rect.top;
		if (visibleHeight != lastHeight) {
			int rootHeight = contentView.getRootView().getHeight();
			int difference = rootHeight - visibleHeight;
			// For example, with root 1920 and visible 1000, the difference is 920, which exceeds
			// 480, so the height becomes 1000. With visible 1800, the difference is 120 and the
			// height reverts.
			if (difference > rootHeight / 4) {
				this.contentLayoutParams.height = rootHeight - difference;
			} else {
				contentLayoutParams.height = -1;
			}
			contentView.requestLayout();
			lastHeight = visibleHeight;
		}
	}
	/*当前可见区域的高度*/
	private int getVisibleHeight() {
		Rect rect = new Rect();
		contentView.getWindowVisibleDisplayFrame(rect);
		return rect.bottom - rect.top;
	}
	private void adjustContentHeightCopy() {
		Rect r = new Rect();
		this.contentView.getWindowVisibleDisplayFrame(r);
		int visibleHeight = r.bottom - r.top;
		if (visibleHeight != this.lastHeight) {
			int rootViewHeight = this.contentView.getRootView().getHeight();
			int keyboardHeight = rootViewHeight - visibleHeight;
			if (keyboardHeight > rootViewHeight / 4) {
				this.contentLayoutParams.height = rootViewHeight - keyboardHeight;
			} else {
				this.contentLayoutParams.height = -1;
			}

			this.contentView.requestLayout();
			this.lastHeight = visibleHeight;
		}

	}
}
