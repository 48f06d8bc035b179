/*
 * Serves the items of a fixed array to a wheel; the length given is only reported as the maximum
 * text length.
 */
package com.alrevo.smarthome.wheel;

/**
 * Wheel adapter over an array; each item is shown by its toString.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private T[] items;
	private int length;

	public ArrayWheelAdapter(T[] items, int length) {
		this.items = items;
		this.length = length;
	}

	@Override
	public String getItem(int index) {
		// An index outside the array gives null, which WheelView skips when measuring and drawing.
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
