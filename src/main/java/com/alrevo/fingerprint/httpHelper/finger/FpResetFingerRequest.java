/*
 * Adds no fields to FpCommonFingerRequest. FpFingerHelper.resetFinger posts it to RESET_FINGER.
 */
package com.alrevo.fingerprint.httpHelper.finger;

public class FpResetFingerRequest extends FpCommonFingerRequest {
}
