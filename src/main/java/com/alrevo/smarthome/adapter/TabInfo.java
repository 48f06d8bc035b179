/*
 * Pairs a fragment class with the arguments for one tab.
 */
package com.alrevo.smarthome.adapter;

import android.os.Bundle;

final class TabInfo {
	Class<?> fragmentClass;
	Bundle arguments;
}
