/*
 * Three public fields and no constructor, so callers set each one.
 */
package com.alrevo.smarthome.entity;

/**
 * A scene as the home screen picks it.
 */
public class Mode {

	public int id;
	public String name;
	public String icon;
}
