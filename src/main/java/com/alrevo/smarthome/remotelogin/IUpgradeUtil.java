/*
 * Contract that NewGwUpgradeUtil and OldGwUpgradeUtil implement: start, stop, and a listener for
 * progress and completion.
 */
package com.alrevo.smarthome.remotelogin;

public interface IUpgradeUtil {

	void startUpgrade();

	void stopUpgrade();

	void setOnUpgradeListener(OnUpgrade onUpgrade);

	interface OnUpgrade {

		void upgradeFinish();

		void upgradeProgress(int progress);
	}
}
