/*
 * Bridges an RTCCallback to an EMediaIdBlockType block through the manager's invoker, always with
 * a null id. Success sends code NONE with the result's text; failure sends code UNKNOWN with the
 * message, so the numeric errcode is not passed on.
 */
package com.quaveren.mediamanager;

import com.quaveren.util.RTCCallback;

class InvokeBlockCallback implements RTCCallback {
	final EMediaManager manager;
	final EMediaEntities.EMediaIdBlockType block;
	final EMediaSession session;
	
	InvokeBlockCallback(EMediaManager manager, EMediaEntities.EMediaIdBlockType block, EMediaSession session) {
		this.manager = manager;
		this.block = block;
		this.session = session;
	}
	
	@Override
	public void onDone(Object obj) {

		manager.invoker.invokeBlock(block, null,
				manager.makeError(EMediaDefines.EMediaErrorCode.EMEDIA_ERROR_NONE.errorcode, obj.toString()), session);
	}

	@Override
	public void onError(int errcode, String errMsg) {
		manager.invoker.invokeBlock(block, null,
				manager.makeError(EMediaDefines.EMediaErrorCode.EMEDIA_ERROR_UNKNOWN.errorcode, errMsg), session);

	}
}
