package com.alrevo.smarthome;

import static com.alrevo.fingerprint.FpScreens.idle;
import static com.alrevo.fingerprint.FpScreens.texts;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/** Taps on the rows of the app's AdapterViews (ListView, GridView, ExpandableListView). */
public final class Rows {

    private Rows() {
    }

    /** Taps the row showing the text in the first AdapterView under root that has one. */
    public static void click(View root, String text) {
        View row = row(root, text);
        if (row == null) {
            fail("no row showing \"" + text + "\" in " + texts(root));
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The row (a direct child of an AdapterView) under root that shows the text, or null. */
    public static View row(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getParent() instanceof AdapterView && texts(root).contains(text)) {
            View inner = root instanceof ViewGroup ? rowIn((ViewGroup) root, text) : null;
            return inner != null ? inner : root;
        }
        return root instanceof ViewGroup ? rowIn((ViewGroup) root, text) : null;
    }

    /** The first view of the type under v (v itself included), or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View rowIn(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = row(group.getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
