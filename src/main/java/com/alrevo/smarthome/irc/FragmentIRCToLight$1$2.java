package com.alrevo.smarthome.irc;

import android.content.DialogInterface;

/**
 * Closes the dialog that delivered the click and does nothing else.
 */
class FragmentIRCToLight$1$2 implements DialogInterface.OnClickListener {
    final FragmentIRCToLight$1 this$1;

    FragmentIRCToLight$1$2(FragmentIRCToLight$1 handler) {
        this$1 = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
