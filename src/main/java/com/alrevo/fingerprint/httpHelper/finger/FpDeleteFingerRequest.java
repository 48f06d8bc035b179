/*
 * Adds no fields to FpCommonFingerRequest. FpFingerHelper.deleteFinger posts it to DELETE_FINGER.
 */
package com.alrevo.fingerprint.httpHelper.finger;

public class FpDeleteFingerRequest extends FpCommonFingerRequest {
}
