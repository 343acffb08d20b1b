/*
 * Reports a failed calculation-info request: prints the stack trace, shows a notice, then hides
 * and clears the activity's dialog; what 0 picks the fetch-failure text, and any other value picks
 * the update-failure text.
 */
package com.tellevan.minghuicalc;

import app.AppState;

public final class ErrorDialogTask implements Runnable {
	public final MainActivity activity;
	public final Throwable throwable;
	public final int what;

	public ErrorDialogTask(MainActivity activity, Throwable throwable, int what) {
		this.what = what;
		this.activity = activity;
		this.throwable = throwable;
	}

	@Override
	public final void run() {
		switch(this.what) {
		case 0:
			this.throwable.printStackTrace();
			AppState.showMessageDialog(this.activity, "提示", "获取计算信息失败", null);
			// Exceptions here, such as from a null dialog, are ignored; the notice is already
			// shown.
			try {
				this.activity.dialog.hide();
				this.activity.dialog = null;
			} catch (Exception ex) {

			}

			return;
		default:
			this.throwable.printStackTrace();
			AppState.showMessageDialog(this.activity, "提示", "更新计算信息失败", null);
			try {
				this.activity.dialog.hide();
				this.activity.dialog = null;
			} catch (Exception ex) {

			}

		}
	}
}
