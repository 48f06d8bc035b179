/*
 * Normalizes a password to eight characters: letters after F or f are clamped to F or f, then
 * short results are zero-padded and longer ones cut.
 */
package com.alrevo.smarthome.unioncontrol.Util;

public class PWDFormatUtil {

    private static char temp;
    private static char item;
    private static int tempLength;

    //处理密码：大于F的大写字母转F，大于f的小写字母转f，补0或截取为8位
    public static String formatPWD(String pwd){

        StringBuffer sb = new StringBuffer();

        for (int i = 0;i<pwd.length();i++){

            item = pwd.charAt(i);
            // ASCII 71-90 is G through Z, so A-F pass through unchanged; likewise 103-122 covers
            // g-z.
            if(item<=90 && item>70 ){
                sb.append('F');
            }else if(item <= 122 && item >102){
                sb.append('f');
            }else{
                sb.append(item);
            }
        }

        if(sb.length()<8 && sb.length()%2 == 0){

            int length1 = sb.length();
            for (int i = 0 ; i<8-length1 ; i++){
                sb.append('0');
            }
        }else if(sb.length()<8 && sb.length()%2==1){

            // For an odd length, a '0' goes before the last character before padding, so "abc"
            // becomes "ab0c", then "ab0c0000".
            temp = sb.charAt(sb.length() - 1);
            sb.deleteCharAt(sb.length() - 1);
            sb.append('0');
            sb.append(temp);
            tempLength = sb.length();
            for (int i = 0 ; i<8-tempLength ; i++){
                sb.append('0');
            }


        }else if(sb.length()>8){
            // Exactly eight characters matches no branch and is returned unchanged.
            sb = sb.delete(8, sb.length());
        }

        return sb.toString();
    }
}
