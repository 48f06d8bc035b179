/*
 * Static helpers for strings: null-tolerant emptiness, conversion and replace methods, and mapping
 * of device type codes and display names to localized or English names. They also include a family
 * of hex, ASCII, binary and byte-array conversions. Several build on each other: toHexUtil feeds
 * toHex, which feeds String2Ascii; hexStringToAlgorism feeds AsciiStringToString; and
 * patchHexString fixes the width in algorismToHEXString. The type-code paths and hexStringToByte
 * call StringZhuanHuanUtil instead of the same-named methods here.
 */
package com.alrevo.smarthome.utils;

import android.content.Context;
import android.util.Log;

import com.alrevo.smarthome.R;

public abstract class StringUtils {

	public StringUtils() {
		super();
	}

	/**
	 * str是否为空或不存在
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		// The literal text "null" counts as empty too, but whitespace-only strings do not.
		if (str == null || "".compareTo(str) == 0 || "null".equals(str)) {
			return true;
		}
		return false;
	}

	/**
	 * 转化为str 
	 * 
	 * @param obj
	 * @return
	 */
	public static String toStrNotNull(Object obj) {
		// Gives "" both for null and for any object whose string form is the four letters "null".
		if (obj == null) {
			return "";
		} else if ("null".equals(String.valueOf(obj))) {
			return "";
		} else {
			return String.valueOf(obj);
		}
	}
	
	/**
	 * 将match替换为rep
	 * 
	 * @param src
	 * @param match
	 * @param rep
	 * @return
	 */
	public static String replace(String src, String match, String rep) {
		if (src == null)
			return null;
		// An empty match must be refused, because indexOf would keep finding it at the same index
		// and the loop below would never advance.
		if (match == null || rep == null || match.length() == 0)
			return src;
		StringBuffer stringbuffer = new StringBuffer();
		int i = src.indexOf(match);
		int j = 0;
		int k = match.length();
		// Copies the text between matches plus the replacement and resumes searching after each
		// match, so matches never overlap: replace("aaa", "aa", "b") gives "ba".
		for (; i >= 0; i = src.indexOf(match, j)) {
			stringbuffer.append(src.substring(j, i));
			stringbuffer.append(rep);
			j = i + k;
		}
		stringbuffer.append(src.substring(j));
		return stringbuffer.toString();
	}
	
	/**
	 * 传感器字符串转化为中文或者英文
	 * 
	 * @param typeStr
	 * @return zh
	 */
	public static String TypeToCN(Context context, String typeStr) {

		// Null, empty or "null" input is logged and gives null. Otherwise the trimmed code is
		// decoded by StringZhuanHuanUtil.hexStringToString before matching.
		if (isEmpty(typeStr)) {
			Log.e("StringUtils TypeToCN", "类型转化成中文的str 为空");
			return null;
		} else {
			typeStr = typeStr.trim();
		}
		typeStr = StringZhuanHuanUtil.hexStringToString(typeStr);
		// Matching is exact and case-sensitive. BUZ and SOC use the BUZZER and SOCKET resources,
		// every other code its same-named resource, and unknown codes give null.
		if (typeStr.equals("RHT")) {
			return context.getString(R.string.RHT);

		} else if (typeStr.equals("IRT")) {
			return context.getString(R.string.IRT);

		} else if (typeStr.equals("LED")) {
			return context.getString(R.string.LED);

		} else if (typeStr.equals("KEY")) {
			return context.getString(R.string.KEY);

		} else if (typeStr.equals("IRC")) {
			return context.getString(R.string.IRC);

		} else if (typeStr.equals("SMD")) {
			return context.getString(R.string.SMD);

		} else if (typeStr.equals("ROT")) {
			return context.getString(R.string.ROT);

		} else if (typeStr.equals("DOOR")) {
			return context.getString(R.string.DOOR);
		} else if (typeStr.equals("BUZ")) {
			return context.getString(R.string.BUZZER);
		} else if (typeStr.equals("SOC")) {
			return context.getString(R.string.SOCKET);
		} else if (typeStr.equals("AIRCLN")) {
			return context.getString(R.string.AIRCLN);
		} else if (typeStr.equals("IRCBUZ")) {
			return context.getString(R.string.IRCBUZ);
		} else {
			return null;
		}
	}


	public static String TypeToEN(Context context, String typeStr) {

		// Same guard and decoding as TypeToCN, including its log tag; the names returned here are
		// fixed English text, not resources.
		if (isEmpty(typeStr)) {
			Log.e("StringUtils TypeToCN", "类型转化成中文的str 为空");
			return null;
		} else {
			typeStr = typeStr.trim();
		}
		typeStr = StringZhuanHuanUtil.hexStringToString(typeStr);
		if (typeStr.equals("RHT")) {
			return "Temperature/Humidity Sensor";

		} else if (typeStr.equals("IRT")) {
			return "Infrared Controller";

		} else if (typeStr.equals("LED")) {
			return "Power Controller";

		} else if (typeStr.equals("KEY")) {
			return "Switch Panel";

		} else if (typeStr.equals("IRC")) {
			return "Infrared Sensor";

		} else if (typeStr.equals("SMD")) {
			return "Smoke Detector";

		} else if (typeStr.equals("ROT")) {
			return "Repeater";

		} else if (typeStr.equals("DOOR")) {
			return "Door Controller";
		} else if (typeStr.equals("BUZ")) {
			return "Buzzer";
		} else if (typeStr.equals("SOC")) {
			return "Socket";
		} else if (typeStr.equals("AIRCLN")) {
			return "Air Cleaner";
		} else if (typeStr.equals("IRCBUZ")) {
			return "Infrared Alarm";
		}
		else {
			return null;
		}
	}

	/**
	 * 传感器类型字符串转化为中文
	 * 
	 * @param devType
	 * @return
	 */
	public static String devType2ZH(String devType, Context context) {
		// Accepts the Chinese or English name of seven device types, but not Door Controller,
		// Buzzer, Socket, Air Cleaner or Infrared Alarm. Anything unmatched is returned as given,
		// and a null name throws.
		if (devType.equals("电源控制器")) {
			return context.getString(R.string.LED);
		} else if (devType.equals("红外控制器")) {
			return context.getString(R.string.IRT);
		} else if (devType.equals("红外感应器")) {
			return context.getString(R.string.IRC);
		} else if (devType.equals("温湿度传感器")) {
			return context.getString(R.string.RHT);
		} else if (devType.equals("开关面板")) {
			return context.getString(R.string.KEY);
		} else if (devType.equals("中继器")) {
			return context.getString(R.string.ROT);
		} else if (devType.equals("烟雾探测器")) {
			return context.getString(R.string.SMD);
		} else if (devType.equals("Power Controller")) {
			return context.getString(R.string.LED);
		} else if (devType.equals("Infrared Controller")) {
			return context.getString(R.string.IRT);
		} else if (devType.equals("Infrared Sensor")) {
			return context.getString(R.string.IRC);
		} else if (devType.equals("Temperature/Humidity Sensor")) {
			return context.getString(R.string.RHT);
		} else if (devType.equals("Switch Panel")) {
			return context.getString(R.string.KEY);
		} else if (devType.equals("Repeater")) {
			return context.getString(R.string.ROT);
		} else if (devType.equals("Smoke Detector")) {
			return context.getString(R.string.SMD);
		}
		return devType;
	}
	/**
	 * 传感器类型字符串转英文
	 * 
	 * @param devType
	 * @return
	 */
	public static String devType2EN(String devType) {
		// Same seven types as devType2ZH. English names map to themselves, so the result is
		// English whichever language came in.
		if (devType.equals("电源控制器")) {
			return "Power Controller";
		} else if (devType.equals("红外控制器")) {
			return "Infrared Controller";
		} else if (devType.equals("红外感应器")) {
			return "Infrared Sensor";
		} else if (devType.equals("温湿度传感器")) {
			return "Temperature/Humidity Sensor";
		} else if (devType.equals("开关面板")) {
			return "Switch Panel";
		} else if (devType.equals("中继器")) {
			return "Repeater";
		} else if (devType.equals("烟雾探测器")) {
			return "Smoke Detector";
		} else if (devType.equals("Power Controller")) {
			return "Power Controller";
		} else if (devType.equals("Infrared Controller")) {
			return "Infrared Controller";
		} else if (devType.equals("Infrared Sensor")) {
			return "Infrared Sensor";
		} else if (devType.equals("Temperature/Humidity Sensor")) {
			return "Temperature/Humidity Sensor";
		} else if (devType.equals("Switch Panel")) {
			return "Switch Panel";
		} else if (devType.equals("Repeater")) {
			return "Repeater";
		} else if (devType.equals("Smoke Detector")) {
			return "Smoke Detector";
		}
		return devType;
	}

	/**
	 * 将String转化为Ascii码
	 * 
	 * @param value
	 * @return
	 */
	public static String StringToAsciiString(String value) {
		// Each char becomes lowercase hex without padding, so widths vary: "A\n" gives "41" + "a"
		// = "41a", which the two-digit decoders below can't split back.
		String sbu = "";
		int length = value.length();		
		for (int i = 0; i < length; i++) {			
			sbu =sbu+Integer.toHexString(value.charAt(i));			
		}
		return sbu;
		
	}

	/**
	 * String->ASCII码
	 * 
	 * @param str
	 * @return
	 */
	public static String String2Ascii(String str) {
		StringBuilder sb = new StringBuilder();
		// Uses the platform default charset. Each byte is masked to 0–255 and written by toHex in
		// uppercase without zero padding, so 0x41 gives "41" but 0x0A gives just "A".
		byte[] bs = str.getBytes();
		for (int i = 0; i < bs.length; i++) {
			sb.append(toHex(bs[i] & 0xFF));
		}
		return sb.toString();
	}
	
	public static String toHex(int n) {
        StringBuilder sb = new StringBuilder();
        // Recursive: the higher digits come from n / 16 and the lowest from n % 16. For 255,
        // toHex(15) gives "F", then toHexUtil(15) appends "F", giving "FF".
        if (n / 16 == 0) {
            //最低级
            return toHexUtil(n);
        } else {
            String t = toHex(n / 16);
            int nn = n % 16;
            sb.append(t).append(toHexUtil(nn));
        }

        return sb.toString();
    }
	
    private static String toHexUtil(int n) {
        String rt = "";
        // 10–15 become A–F; any other value, negative or above 15, is written as its decimal text.
        switch (n) {
            case 10: {
                rt += "" + "A";
                break;
            }
            case 11: {
                rt += "" + "B";
                break;
            }
            case 12: {
                rt += "" + "C";
                break;
            }
            case 13: {
                rt += "" + "D";
                break;
            }
            case 14: {
                rt += "" + "E";
                break;
            }
            case 15: {
                rt += "" + "F";
                break;
            }
            default: {
                rt += n;
            }
        }
        return rt;
    }
    
	/**
	 * 十六进制转换字符串
	 * 
	 * @param hexStr Byte字符串(Byte之间无分隔符 如:[616C6B])
	 * @return 对应的字符串
	 */
	public static String hexStringToString(String hexStr){
		String str = "";
		// Reads two characters per output char through StringZhuanHuanUtil.hexStringToAlgorism. An
		// odd length makes the last substring run past the end and throw.
		for (int i = 0; i < hexStr.length(); i+=2) {
			String s = hexStr.substring(i, i+2);
			int code = StringZhuanHuanUtil.hexStringToAlgorism(s);
			str = str + (char) code;
		}
		return str;
	}
	
	 /**
     * 十六进制转换为十进制
     * 
     * @param hex String 十六进制 
     * @return int 十进制
     */
    public static int hexStringToAlgorism(String hex) {
        // Digits are read right to left with weight 16^position, and letters use c - 55 so that
        // 'A' = 10. Nothing is validated, so 'G' counts as 16. "1F" gives 15 + 1·16 = 31, and an
        // empty string gives 0.
        hex = hex.toUpperCase();
        int max = hex.length();
        int result = 0;
        for (int i = max; i > 0; i--) {
            char c = hex.charAt(i - 1);
            int algorism = 0;
            if (c >= '0' && c <= '9') {
                algorism = c - '0';
            } else {
                algorism = c - 55;
            }
            result += Math.pow(16, max - i) * algorism;
        }
        return result;

    }
    
    /**
     * 十六进制转换为十进制, 有正负之分, 如: [FC18 0x18应该为24, FC要为负的, 所以0x18应该是24, 如果不加处理应该为252]
     * @param hex  Hex
     * @return int
     */
    public static int hexStringToAlgorismWithSign(String hex) {
		
    	// Keeps the low 16 bits and sign-extends them through short: "FC18" = 64536 becomes -1000.
    	// Input beyond int range, such as "FFFFFFFF", makes parseInt throw.
    	return (short)(Integer.parseInt(hex, 16)&0xFFFF);
	}
    
    
    /**
     * 十六进制转换为二进制
     * 
     * @param hex
     * @return
     */
    public static String hexStringToBinary(String hex) {
        hex = hex.toUpperCase();
        String result = "";
        int max = hex.length();
        for (int i = 0; i < max; i++) {
            char c = hex.charAt(i);
            // Characters outside 0–9 and A–F match no case and are skipped, so the result then has
            // fewer than four bits per input character.
            switch (c) {
            case '0':
                result += "0000";
                break;
            case '1':
                result += "0001";
                break;
            case '2':
                result += "0010";
                break;
            case '3':
                result += "0011";
                break;
            case '4':
                result += "0100";
                break;
            case '5':
                result += "0101";
                break;
            case '6':
                result += "0110";
                break;
            case '7':
                result += "0111";
                break;
            case '8':
                result += "1000";
                break;
            case '9':
                result += "1001";
                break;
            case 'A':
                result += "1010";
                break;
            case 'B':
                result += "1011";
                break;
            case 'C':
                result += "1100";
                break;
            case 'D':
                result += "1101";
                break;
            case 'E':
                result += "1110";
                break;
            case 'F':
                result += "1111";
                break;
            }
        }
        return result;
    }
    
	/**
	 * Ascii字符串转换为字符串 
	 * 
	 * @param AsciiStr Ascii字符串(Ascii之间无分隔符 如:[636C6F756] [5F66726F6E74])
	 * @return 字符串
	 */
	public static String AsciiStringToString(String AsciiStr){
		String str = "";
		String str_1 = "";
		// Integer division drops a trailing odd character instead of throwing; "6869" decodes to
		// "hi".
		int len = AsciiStr.length()/2;
		for (int i = 0; i < len; i++) {
			str_1 = AsciiStr.substring(2*i, 2+2*i);
			int code = hexStringToAlgorism(str_1);
			str =str +String.valueOf((char) code);
		}
		return str;
	}

	public static String algorismToHEXString(int algorism, int maxLength){
        String result = "";
        result = Integer.toHexString(algorism);

        // Odd-length hex gets a leading zero so it splits into whole bytes, then patchHexString
        // fixes the width. 300 with maxLength 6 goes "12c" → "012C" → "00012C"; with maxLength 2
        // it keeps only "01".
        if (result.length() % 2 == 1) {
            result = "0" + result;

        }
        result = result.toUpperCase();
        result = patchHexString(result, maxLength);


        return result;
    }
	/**
	 * 字节数组转换为字符串 
	 * 
	 * @param bt 字节数组
	 * @return 字符串
	 */
	public static String bytetoString(byte[] bt){
    	 String str = "";
    	 for (int i = 0; i < bt.length; i++) {
			// Each signed byte is cast straight to char, so bytes 0x80–0xFF sign-extend to
			// U+FF80–U+FFFF rather than Latin-1 characters.
			str =str + (char) bt[i];			
		}
		 return str;   	
     }
	public static String algorismToHEXString(int algorism){
        String result = "";
        result = Integer.toHexString(algorism);
        // Same even-length, uppercase result as the two-argument form, but with no fixed width: 10
        // gives "0A", and negatives give eight digits, e.g. -1 → "FFFFFFFF".
        if (result.length() % 2 == 1) {
            result = "0" + result;
        }
       result = result.toUpperCase();
       return result;
    }

	/**
	 * HEX字符串前补0，主要用于长度位数不足。
	 * @param str String 需要补充长度的十六进制字符串
	 * @param maxLength int
	 * @return 补充结果
	 */
	public static String patchHexString(String str, int maxLength) {
		String temp = "";
		// Left-pads with zeros, then cuts to the first maxLength characters, so an overlong input
		// loses its rightmost digits: ("ABCD", 2) gives "AB".
		for (int i = 0; i < maxLength - str.length(); ++i) {
			temp = "0" + temp;
		}
		return (temp + str).substring(0, maxLength);
	}
	
	
	public static int parseToInt(String str, int defValue, int radix){
		int rt = defValue;
		try{
			// Any parse failure, including null input or a number out of int range, leaves
			// defValue.
			rt = Integer.parseInt(str, radix);
		}catch(NumberFormatException e){
			
		}
		return rt;
	}
	
	public static int parseToInt(String str, int defValue){
		int rt = defValue;
		// Decimal counterpart of the radix form, with the same fallback to defValue.
		try{
			rt = Integer.parseInt(str);
		}catch(NumberFormatException e){
			
		}
		return rt;
	}
	
	 /**
     * 十六进制转byte数组，有正负之分
     *
     * @param temp 十六进制字符串
     * @return byte 转化后的字节
     */
    public static byte[] hexStringToByte(String temp) {
        byte array[] = new byte[temp.length() / 2];
        int length = temp.length() / 2;
        // 先转化为二进制

        String binary = StringZhuanHuanUtil.hexStringToBinary(temp);
        for (int i = 0; i < length; i++) {
            // Each byte reads an 8-character window of the binary text. The lower seven bits give
            // the value, and a leading '1' then subtracts 128 to reach two's complement: "FF" →
            // 127 - 128 = -1, "80" → -128.
            array[i] = (byte) StringZhuanHuanUtil.binaryToAlgorism(binary.substring((i * 8 +1), (i + 1) * 8));

            if ( binary.charAt(i*8 + 0) == '1') {
                array[i] =(byte)(array[i] - 128);
            }

        }

        return array;
    }
    
    
    
    /**
    * 将二进制转换成十进制
    * @param binary
    */
    public static int binaryToAlgorism( String binary) {
        int max = binary.length();
        int result = 0;
        // Reads bits right to left with weight 2^position, so "101" gives 5. Characters are not
        // checked, so a '2' adds twice its weight.
        for ( int i = max ; i > 0 ; i--) {
            char c = binary.charAt(i-1);
            int algorism = c - '0';

            result += Math. pow(2, max - i) * algorism;
        }
        return result;
    }

    
    
	public static final byte[] hex2byte(String hex) throws IllegalArgumentException {
        // Odd lengths are rejected up front because the loop below consumes characters in pairs.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException();
        }
        char[] arr = hex.toCharArray();
        byte[] b = new byte[hex.length() / 2];
        // i advances once in the body and once in the header, so each pass reads one pair. The
        // pair is parsed as hex and narrowed to a signed byte: "0AFF" gives {10, -1}. A non-hex
        // pair throws NumberFormatException.
        for (int i = 0, j = 0, l = hex.length(); i < l; i++, j++) {
            String swap = "" + arr[i++] + arr[i];
            int byteint = Integer.parseInt(swap, 16) & 0xFF;
            b[j] = new Integer(byteint).byteValue();
        }
        return b;
    }
	
    public static final String byte2hex(byte[] b) {
    	if ( b == null ) throw new IllegalArgumentException( "Argument b ( byte array ) is null! " );
    	String hs = "";
    	String stmp = "";
    	for ( int n = 0; n < b.length; n++ ) {
    		// Masks each byte to 0–255 and pads it to two digits, so {10, -1} gives "0AFF",
    		// reversing hex2byte up to letter case.
    		stmp = ( Integer.toHexString( b[n] & 0XFF ) );
    		if ( stmp.length() == 1 ) hs = hs + "0" + stmp;
    		else hs = hs + stmp;
    	}
    	return hs.toUpperCase();
    }
    
    public static boolean checkPWD(String pwd){
        
    	
		boolean b = false;
		// True only when every character is an ASCII letter or digit. The first other character
		// stops the loop, and an empty string stays false.
		for (int i = 0; i < pwd.length(); i++) {
			char item = pwd.charAt(i);
			if ((item>='0'&&item<='9')||(item>='a'&&item<='z')||(item>='A'&&item<='Z')) {
				b=true;
			}else {
				b=false;
				break;
			}
			
		}
		if (b) {
			return true;
		}
		return b;

	}

	public static int null2Zero(Integer dest) {
		// Unboxes the value, with null mapped to 0.
		if (dest == null) {
			return 0;
		}

		try {
			return dest;
		} catch (Exception e) {
			return 0;
		}
	}

	/*
	 * 递归反转字符串
	 * */

	public static String reverse(String s){
		int length=s.length();
		// Splits at the middle and joins the reversed halves in swapped order, so recursion depth
		// grows with log2 of the length: "abcd" → reverse("cd") + reverse("ab") = "dcba".
		if (length<=1){
			return s;
		}
		int mid = length/2;
		String left = s.substring(0,mid);
		String right = s.substring(mid,length);
		return reverse(right) + reverse(left);
	}
}
