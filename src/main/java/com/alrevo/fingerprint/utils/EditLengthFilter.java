/*
 * Caps an input field's text at maxLen weight units, where characters below code 128 count one and
 * all others count two, by trimming the inserted text as an InputFilter.
 */
package com.alrevo.fingerprint.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class EditLengthFilter implements InputFilter {
    private int maxLen = 20;

    public EditLengthFilter(int maxLen) {
        super();
        this.maxLen = maxLen;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int destLen = 0; //原字符串长度
        int destCount = 0; //原字符串中字符数

        // 输入框中原有字符
        for (int i = 0; destLen <= maxLen && i < dest.length(); i++) { //循环遍历原字符串字符
            char c = dest.charAt(i); //获取字符串中指定下标的字符
            destCount++;
            if (c < 128)    //字符编码值不小于128，则该字符是双字节，否则是单字节
                destLen++;
            else destLen = destLen + 2;
        }
        if (destLen > maxLen) {
            return dest.subSequence(0, destCount-1);
        }
        // 对粘贴的字符串进行长度判断
        int sourceCount = 0;
        int sourceLen = destLen; //加入后的总长度
        for (int i = 0; sourceLen <= maxLen && i < source.length(); i++) { //循环遍历待加入字符串
            char c = source.charAt(i);
            sourceCount++;
            if (c < 128)
                sourceLen++;
            else
                sourceLen = sourceLen + 2;
        }
        // Each loop stops as soon as the total passes maxLen, so the last counted character is the
        // one that overflowed and is dropped; e.g. maxLen 20, 19 units already present, source
        // "ab": 'a' makes 20, 'b' makes 21, so only "a" is kept.
        return sourceLen > maxLen ? source.subSequence(0, sourceCount-1) : source.subSequence(0, sourceCount);
    }
}
