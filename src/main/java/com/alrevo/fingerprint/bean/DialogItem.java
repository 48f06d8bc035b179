package com.alrevo.fingerprint.bean;

/**
 * Item type of AdminPwdAlertDialog's (unused) list adapter.
 */
public class DialogItem {
}
