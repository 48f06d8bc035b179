/*
 * Converts between the hex packet format and bytes or text. formatCMD frames and encrypts outgoing
 * data through DataPackegeUtil, and foramtDecodeResult2ASCII uses formatResults to strip the
 * framing from received packets, then decrypts the joined payload with AESHelper.AESDecode.
 */
package com.alrevo.smarthome.aircleaner.utils;

import com.alrevo.common.utils.HexUtil;

import java.io.UnsupportedEncodingException;

public class FormatUtil {

	//格式化数据包,转换为16进制格式数据包字节
	public static byte[] formatCMD(String data,String key) { 
		 
		try {
			data=DataPackegeUtil.formatHexDataPackegeEncoded(key,data);		
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
			return null;
		}

		return HexUtil.HexString2Bytes(data);
	}

	
	public static String  foramtDecodeResult2ASCII(String result,String key) {
		String resultString="";	
		
		try {
			
			// The key is uppercased and passed through PWDFormatUtil.formatPWD before AESDecode
			// hex-decodes it. The result may be null from AESDecode, or the empty string if
			// UnsupportedEncodingException is caught.
			resultString=AESHelper.AESDecode(PWDFormatUtil.formatPWD(key.toUpperCase()), formatResults(result));
		} catch (UnsupportedEncodingException e) {
		 
			e.printStackTrace();
		}
		
		
		return resultString;

	}
	
	/*
	 * 解密结果流处理，将结果流处理后得到需要解密的加密结果
	 */
	public static String formatResults(String results)
	{
		
		String endString=Constants.CMD_END_FLAG;
		String headString=Constants.CMD_START_FLAG;
		
		//截断结果，以headString：F0F1F2F3开头分割结果
		String[] pieceOfResultsSplitByHeadString=results.split(headString);
		
		//用来存放去头去尾后的结果，（组合后的加密结果）
		StringBuffer encodeBuffer=new StringBuffer();
		
		//遍历pieceOfResultsSplitByHeadString
		for(String pieceofResultSplitByHeadString:pieceOfResultsSplitByHeadString)
		{
			pieceofResultSplitByHeadString=pieceofResultSplitByHeadString.trim();
			if(pieceofResultSplitByHeadString.contains(endString))
			{
				int endIndex=pieceofResultSplitByHeadString.lastIndexOf(endString);
				// 去掉46个字符的包头信息后，加密数据长度须为32的整数倍
				if(endIndex>38&&(endIndex-46)%32==0 )
				{
			
					if(pieceofResultSplitByHeadString.length()>=endIndex)
				{
					String encodeString=pieceofResultSplitByHeadString.substring(46, endIndex);
					encodeBuffer.append(encodeString);
					
				}
				}
				
			}
		}

		
		
		return encodeBuffer.toString();
	}
	
	//长度不足两位时前面补0
	public static String formatCMDLength(String dataLength)
	{
		String formatedLength=dataLength;
		if(dataLength.length()==1)
		{
			formatedLength="0"+formatedLength;	
		}
		
		return formatedLength;
		
	}
}
