/*
 * Adds no fields to FpCommonFingerRequest. FpFingerHelper.bindFinger posts it to BIND_FINGER.
 */
package com.alrevo.fingerprint.httpHelper.finger;

public class FpBindFingerRequest extends FpCommonFingerRequest {
}
