/*
 * Turns a picture result into a notice on the session's delegate: success logs at debug level and
 * sends TAKE_CAMERA_PICTURE with the result object last, while failure logs at error level and
 * sends TAKE_CAMERA_PICTURE_FAILED with the message and numeric code.
 */
package com.quaveren.mediamanager;

import com.quaveren.util.RTCCallback;

class TakePictureCallback implements RTCCallback {
	final EMediaSession session;
	
	TakePictureCallback(EMediaSession session) {
		this.session = session;
	}

	@Override
	public void onDone(Object obj) {
		// The log level passed is the enum's ordinal, not a value of its own.
		EMediaManager.sLogListener.onLog(EMediaManager.logLevel.LS_DEBUG.ordinal(), "Take picture -- success --" + obj);
		session.delegate.notice(session, EMediaDefines.EMediaNoticeCode.EMEDIA_NOTICE_TAKE_CAMERA_PICTURE, null, null, obj);

	}

	@Override
	public void onError(int errcode, String errMsg) {
		EMediaManager.sLogListener.onLog(EMediaManager.logLevel.LS_ERROR.ordinal(),
				"Take picture -- failed, error:" + errcode + ", errorMsg:" + errMsg);
		session.delegate.notice(session, EMediaDefines.EMediaNoticeCode.EMEDIA_NOTICE_TAKE_CAMERA_PICTURE_FAILED, errMsg, null, errcode);

	}
}
