/*
 * Dialog button listener that only dismisses the dialog whose button was pressed; the stored outer
 * reference is not read in onClick.
 */
package com.alrevo.smarthome.switchbind;

import android.content.DialogInterface;

class FragmentSwitchBindPC$1$1 implements DialogInterface.OnClickListener {

	final FragmentSwitchBindPC$1 outer;

	FragmentSwitchBindPC$1$1(FragmentSwitchBindPC$1 outer) {

		this.outer = outer;

	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
