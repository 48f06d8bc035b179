/*
 * A checked exception that carries nothing but a message string.
 */
package com.alrevo.smarthome.utils;

public class MyException extends Exception {
	public MyException(String msg) {
		super(msg);
	}
}
