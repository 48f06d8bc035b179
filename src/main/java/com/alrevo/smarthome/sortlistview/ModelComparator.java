/*
 * Orders models by sortLetters: "@" sorts first and "#" last, and other values use
 * String.compareTo, so "@" precedes "A" and "Z" precedes "#".
 */
package com.alrevo.smarthome.sortlistview;

import com.alrevo.smarthome.entity.MachineModel;

import java.util.Comparator;

public class ModelComparator implements Comparator<MachineModel>{
	

	public int compare(MachineModel o1, MachineModel o2) {
		if (o1.sortLetters.equals(o2.sortLetters)) {
			return 0;
		}
		// The equality check above has already returned 0, so matching "@" or "#" values never
		// reach these branches.
		if (o1.sortLetters.equals("@")
				|| o2.sortLetters.equals("#")) {
			return -1;
		} else if (o1.sortLetters.equals("#")
				|| o2.sortLetters.equals("@")) {
			return 1;
		} else {
			return o1.sortLetters.compareTo(o2.sortLetters);
		}
	}
}
