// Stand-in for liuli's timeselector TextUtil (no registry serves the library).
package org.feezu.liuli.timeselector.Utils;

public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
