/*
 * Builds outgoing gateway frames as hex strings and parses some replies. Each builder writes
 * PACKHEADER, version "01", protocol "02", operation "02", the current
 * SmartHomeApplication.sessionId, a length field from FormatUtil.formatCMDLength, the payload and
 * CMD_END_FLAG. The encrypted variants pass the payload through AESUtil.AESEncryptHex with the
 * given key, while formatDataPackege only hex-encodes it. Large infrared/RF payloads go through
 * spliteIRDataPackeg into chunk objects, which formatIRdDataPackegeEcoded then turns into bytes
 * one by one. sessionId and netWorkMode are read at call time, so they must be set before any
 * frame is built.
 */
package com.alrevo.smarthome.utils;

import com.alrevo.common.utils.HexUtil;

import android.util.Log;

import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.entity.IRdataPackegVO;
import com.alrevo.smarthome.entity.ResultBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DataPackegeUtil {
	/**
	 * Default locale captured once when the class loads and used for every toUpperCase call here.
	 */
	static Locale loc = Locale.getDefault();
	/**
	 * Counted in hex characters, so each full chunk carries 150 bytes.
	 */
	private static int maxLenth = 300;// 红外大数据包每包命令体的十六进制字符数

	/**
	 *
	 * 不需要加密的数据组装
	 *
	 */
	public static String formatDataPackege(String cmd) {
		// Length field is cmd.length() in characters, written in hex before HexUtil encodes the
		// text. Example: "_GETDEV8" has 8 characters, so "8" is passed to formatCMDLength.
		StringBuffer sb = new StringBuffer();
		sb.append(Constants.PACKHEADER);
		sb.append("01");
		sb.append("02");
		sb.append("02"); // 读命令
		sb.append(SmartHomeApplication.sessionId);

		String ADDLength = Integer.toHexString(cmd.length());// 获取有效的数据长度
		sb.append(FormatUtil.formatCMDLength(ADDLength));
		sb.append(HexUtil.string2HexString(cmd));
		sb.append(Constants.CMD_END_FLAG);
		return sb.toString();
	}

	public static String formatHexDataPackegeEncoded(String pwd, String sending_cmd, String userID)
			throws UnsupportedEncodingException {

		StringBuffer sBuffer = new StringBuffer();
		// 报文头
		sBuffer.append(Constants.PACKHEADER);
		// 版本
		sBuffer.append("01");
		// 协议类型
		sBuffer.append("02");
		// 操作类型
		sBuffer.append("02");
		// SessionID
		sBuffer.append(SmartHomeApplication.sessionId);// 获取最新的
		// 有效的数据长度
		int totalLength = userID.length() + sending_cmd.length();
		// Inputs are hex text, so halving the character count gives the plaintext byte count.
		// Example: a 20-character cmd and a 12-character userID give 16 bytes, written as "10".
		// Only this length is uppercased, not the whole frame.
		String tmpLength = Integer.toHexString(totalLength / 2);
		String cmdLength = FormatUtil.formatCMDLength(tmpLength).toUpperCase(loc);
		sBuffer.append(cmdLength);
		// 发送的数据转AES加密
		String rawString = sending_cmd + userID;
		// Encrypted in the order command then userID, which is the reverse of the order used for
		// the length sum; the sum itself is the same either way.
		String aesCode = AESUtil.AESEncryptHex(pwd, rawString);

		sBuffer.append(aesCode);
		// 帧尾
		sBuffer.append(Constants.CMD_END_FLAG);

		return sBuffer.toString();
	}

	/**
	 *
	 * 需要加密的数据组包
	 *
	 * @param pwd
	 * @param command
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String formatHexDataPackegeEncoded(String pwd, String command) throws UnsupportedEncodingException {

		StringBuffer sBuffer = new StringBuffer();
		// 报文头
		sBuffer.append(Constants.PACKHEADER);
		// 版本
		sBuffer.append("01");
		// 协议类型
		sBuffer.append("02");
		// 操作类型
		sBuffer.append("02");
		// SessionID
		sBuffer.append(SmartHomeApplication.sessionId);// 获取最新的
		// 有效的数据长度
		int totalLength = command.length();
		Log.d("cmd length", totalLength / 2 + "");
		// Length is the plaintext byte count (hex characters / 2), not the length of the
		// ciphertext.
		String tmpLength = Integer.toHexString(totalLength / 2);
		String cmdLength = FormatUtil.formatCMDLength(tmpLength);
		sBuffer.append(cmdLength);
		// 发送的数据转AES加密
		String aesCode = AESUtil.AESEncryptHex(pwd, command);
		// Rebuilds the full frame text only for logging; the encrypted value is computed once and
		// reused for the frame.
		Log.d("CMD", ("F0F1F2F301020202" + SmartHomeApplication.sessionId + cmdLength + aesCode + "F4F5F6F7").toUpperCase());
		sBuffer.append(aesCode);
		// 帧尾
		sBuffer.append(Constants.CMD_END_FLAG);

		// The whole frame, including session id and ciphertext, is uppercased before it is
		// returned.
		return sBuffer.toString().toUpperCase(loc);
	}



	/**
	 * type1 appears only in the logged text; the returned frame is the same as
	 * formatHexDataPackegeEncoded(pwd, command).
	 */
	public static String formatMixHexDataPackegeEncoded(String pwd, String command,String type1) throws UnsupportedEncodingException {

		StringBuffer sBuffer = new StringBuffer();
		// 报文头
		sBuffer.append(Constants.PACKHEADER);
		// 版本
		sBuffer.append("01");
		// 协议类型
		sBuffer.append("02");
		// 操作类型
		sBuffer.append("02");
		// SessionID
		sBuffer.append(SmartHomeApplication.sessionId);// 获取最新的
		// 有效的数据长度
		int totalLength = command.length();
		Log.d("cmd length", totalLength / 2 + "");
		String tmpLength = Integer.toHexString(totalLength / 2);
		String cmdLength = FormatUtil.formatCMDLength(tmpLength);
		sBuffer.append(cmdLength);
		// 发送的数据转AES加密
		String aesCode = AESUtil.AESEncryptHex(pwd, command);
		Log.d("CMD", ("F0F1F2F301020202" + SmartHomeApplication.sessionId +type1 + cmdLength + aesCode + "F4F5F6F7").toUpperCase());
		sBuffer.append(aesCode);
		// 帧尾
		sBuffer.append(Constants.CMD_END_FLAG);

		return sBuffer.toString().toUpperCase(loc);
	}

	public static String formatDataPackegeEncoded(String pwd, String cmd, String indDevID)
			throws UnsupportedEncodingException {

		StringBuffer sBuffer = new StringBuffer();
		// 报文头
		sBuffer.append(Constants.PACKHEADER);
		// 版本
		sBuffer.append("01");
		// 协议类型
		sBuffer.append("02");
		// 操作类型
		sBuffer.append("02");
		// SessionID
		sBuffer.append(SmartHomeApplication.sessionId);// 获取最新的
		// 有效的数据长度
		int totalLength = cmd.length() + indDevID.length() / 2;
		Log.d("cmd length", cmd.length() / 2 + "/" + indDevID.length() / 2);
		// cmd counts one unit per character while indDevID counts one per two hex characters.
		// Example: cmd "ABCD" and indDevID "0102" give 4 + 2 = 6.
		String ADDLength = Integer.toHexString(totalLength);// 获取有效的数据长度

		// Encryption runs once here for the log and again below for the frame.
		Log.d("CMD", ("F0F1F2F301020202" + SmartHomeApplication.sessionId
				+ FormatUtil.formatCMDLength(ADDLength) + AESUtil.AESEncryptHex(pwd, cmd + indDevID) + "F4F5F6F7").toUpperCase(loc));

		sBuffer.append(FormatUtil.formatCMDLength(ADDLength));

		// 发送的数据转AES加密
		String aesCode = AESUtil.AESEncryptHex(pwd, cmd + indDevID);
		sBuffer.append(aesCode);
		// 帧尾
		sBuffer.append(Constants.CMD_END_FLAG);

		return sBuffer.toString().toUpperCase(loc);
	}

	/**
	 * Concatenates the fields in a fixed order without encryption, then turns the string into
	 * bytes. Every field must already be hex text of the width the receiver expects, as
	 * spliteIRDataPackeg sets them.
	 */
	public static byte[] formatIRdDataPackegeEcoded(IRdataPackegVO irdDataPackeg) {
		// 组装命令
		StringBuffer sb = new StringBuffer();
		sb.append(Constants.PACKHEADER);// 帧头

		sb.append(irdDataPackeg.getVersion());// 版本
		sb.append(irdDataPackeg.getPackegType()); // 操作类型
		sb.append(irdDataPackeg.getDevType());// ， 0d-无线红外设备 0e--无线射频 0f-- 微信 10--紫外线
		sb.append(irdDataPackeg.getNetFlag());// 网络标识，01 外网 02 内网
		sb.append(irdDataPackeg.getButtonNum());// 14-20 按键序号
		sb.append(irdDataPackeg.getTotalLenth());// 21-24 总长度(命令长度)
		sb.append(irdDataPackeg.getSerNum());// 25-26 " 1-80 序号
		sb.append(irdDataPackeg.getCurrLenth());// 27-28 当前包长度
		sb.append(irdDataPackeg.getCheckByte());// 校验字节
		sb.append(irdDataPackeg.getValueMap());// 命令体 红外/射频命令体，不加密(命令体)
		sb.append(Constants.CMD_END_FLAG);// 帧尾

		return HexUtil.HexString2Bytes(sb.toString());
	}

	/**
	 *
	 * 大数据包拆分
	 *
	 */
	public static List<IRdataPackegVO> spliteIRDataPackeg(IRdataPackegVO pkgObj) {
		// Returns null instead of an empty list for a null object or an empty payload.
		if(pkgObj==null||pkgObj.getValueMap().length()==0)return null;
		List<IRdataPackegVO> irDataPackeg = new ArrayList<>();
		// 所有的命令数据长度
		int totalLenth = pkgObj.getValueMap().trim().length();
		// Ceiling division. Example: 650 hex characters make 3 chunks of 300, 300 and 50; exactly
		// 600 make 2 chunks.
		int packegs = totalLenth % maxLenth == 0 ? totalLenth / maxLenth : totalLenth / maxLenth + 1;
		int realLength = pkgObj.getValueMap().length() / 2;
		for (int i = 0; i < packegs; i++) {
			IRdataPackegVO idsDataPackegVO = new IRdataPackegVO();
			// Full chunks report 150 bytes, which is "96" in hex.
			String currLength = Integer.toHexString(maxLenth / 2);// 当前包内容长度
			// Two-digit sequence number; the last chunk replaces it with "8" + i, so the third of
			// three becomes "82".
			String pageNo = i > 9 ? String.valueOf(i) : "0" + i;// 包序号 页数
			if (i == packegs - 1) {// 最后一个
				// The remainder is halved into bytes: 50 characters left gives 25, written as
				// "19".
				currLength = totalLenth % maxLenth == 0 ? Integer.toHexString(maxLenth / 2)
						: Integer.toHexString((totalLenth % maxLenth) / 2);// 当前包内容长度,偶数
				if (currLength.length() == 1) {
					currLength = "0" + currLength;
				}
				idsDataPackegVO.setValueMap(pkgObj.getValueMap().substring(i * maxLenth, pkgObj.getValueMap().length()));// 信息位
				pageNo = "8" + i;// 最高位置1
			} else {// 未满
				idsDataPackegVO.setValueMap(
						pkgObj.getValueMap().substring(i * maxLenth, i * maxLenth + (maxLenth)));
			}
			idsDataPackegVO.setButtonNum(pkgObj.getButtonNum());
			idsDataPackegVO.setCurrLenth(currLength);
			idsDataPackegVO.setDevType(pkgObj.getDevType());
			// Written as "02" when netWorkMode equals LAN and "01" otherwise, for every chunk.
			idsDataPackegVO.setNetFlag(SmartHomeApplication.netWorkMode.equals(Constants.LAN) ? "02" : "01");
			idsDataPackegVO.setPackegType("0E");
			idsDataPackegVO.setSerNum(pageNo);
			// The total byte count of the whole payload, padded to four hex digits, is repeated in
			// every chunk. Example: 650 characters gives 325, written as "0145".
			String tl = Integer.toHexString(realLength);
			while (tl.length() < 4) {
				tl = "0" + tl;
			}
			idsDataPackegVO.setTotalLenth(tl);
			idsDataPackegVO.setVersion("02");
			// 校验字节
			int[] intArray = new int[idsDataPackegVO.getValueMap().length() / 2];
			try {
				for (int j = 0; j < idsDataPackegVO.getValueMap().length(); j = j + 2) {
					intArray[j / 2] = Integer.parseInt(idsDataPackegVO.getValueMap().substring(j, j + 2), 16);
				}
				int checkB = intArray[0];
				for (int i1 = 1; i1 < intArray.length; i1++) {
					checkB = checkB ^ intArray[i1];
				}
				String tmp = Integer.toHexString(checkB);
				if (tmp.length() == 1) {
					tmp = "0" + tmp;
				}
				idsDataPackegVO.setCheckByte(tmp);
			} catch (Exception e) {
				Log.e("HEXException", e.getMessage());
			}
			irDataPackeg.add(idsDataPackegVO);
		}
		return irDataPackeg;
	}



	public static String checkNeedIRpackeg(String data) {
		// A null data string throws here, because this check sits outside the try block.
		if (!data.contains("F0F1F2F3020F"))
			return null;
		// 正常的包长度分两种
		// F0F1F2F3020D0F00012E000B800000102004A0401F00000000F4F5F6F7
		// F0F1F2F3020F0F08319C
		try {
			// Takes 44 characters starting at the first marker; if fewer than 44 remain, substring
			// throws and the method returns null.
			data = data.substring(data.indexOf("F0F1F2F3020F"), data.indexOf("F0F1F2F3020F") + 44);
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	public static ResultBean resolveIRPackeg(String data) {// "F0F1F2F301060202009100000002F4F5F6F7";
		ResultBean rb = new ResultBean();
		try {
			// Characters 16–31 are read as the key number and 32–33 as the status. "00" gives
			// SUCCESS with the result, "02" gives code 2 with no result, and any other status
			// gives code 1 with the error byte from characters 34–35.
			String result = data.substring(16, 32);
			String status = data.substring(32, 34);// 0-success 否则失败
			if ("00".equals(status)) {
				rb.setReturnCode(Constants.SUCCESS);
				rb.setStrResult(result);// 按键序号
			} else if ("02".equals(status)) {
				rb.setReturnCode(2);
			} else {
				rb.setStrResult(result);// 按键序号;
				rb.setExt1(data.substring(34, 36));//发送数据(红外/射频)错误代码FF-其他FE-空间不足FD-信号占用FC-CPU繁忙
				rb.setReturnCode(1);
			}
		} catch (Exception e) {
			Log.e("resolveIRPackeg", ">>>>>>>>>>>>" + data);
			// Input too short for these substrings ends up here with return code -2.
			rb.setReturnCode(-2);
		}
		return rb;
	}

	/**
	 * Uppercase digit table that encode indexes by nibble value.
	 */
	private static String hexString="0123456789ABCDEF";
	/*
	 * 将字符串编码成16进制数字,适用于所有字符（包括中文）
	 */
	public static String encode(String str)
	{
		//根据默认编码获取字节数组
		byte[] bytes=str.getBytes();
		// getBytes uses the platform default charset, so Chinese text can take several bytes per
		// character.
		StringBuffer sb=new StringBuffer(bytes.length*2);
		//将字节数组中每个字节拆解成2位16进制整数
		for(int i=0;i<bytes.length;i++)
		{
			// Masking keeps negative bytes in range 0–15 before the lookup. Example: "A" is 0x41,
			// which becomes "4" then "1".
			sb.append(hexString.charAt((bytes[i]&0xf0)>>4));
			sb.append(hexString.charAt((bytes[i]&0x0f)>>0));
		}
		return sb.toString();
	}
}
