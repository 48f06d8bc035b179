/*
 * Parses a fixed XML string with a SAX reader and returns the channel list that the content
 * handler collects from the parse events.
 */
package com.alrevo.smarthome.Xmlparse;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SaxParse {
	/**
	 * Holds one channel root with four item elements, each with id and url attributes and text
	 * content; single quotes avoid escaping inside the Java literal.
	 */
	static String xmlString = "<?xml version='1.0' encoding='utf-8'?>"+
							  "<channel>"+
							  "<item id='0' url='http://www.baidu.com'>百度</item>"+
							  "<item id='1' url='http://www.qq.com'>腾讯</item>"+
							  "<item id='2' url='http://www.sina.com.cn'>新浪</item>"+
							  "<item id='3' url='http://www.taobao.com'>淘宝</item>"+
							  "</channel>";
	//解析xmlString，获取频道列表
	private List<channel> getChannelList() throws ParserConfigurationException, SAXException, IOException{
		SAXParserFactory factory = SAXParserFactory.newInstance();		 
		SAXParser parser = factory.newSAXParser();
		XMLReader xmlReader = parser.getXMLReader();
		SAXPraserHelper helperHandler = new SAXPraserHelper();
		// The handler must be registered before parse, because without one the reader discards the
		// content events.
		xmlReader.setContentHandler(helperHandler);
		InputSource is = new InputSource(new StringReader(xmlString));
		xmlReader.parse(is);
		// Read only after parse returns, since the handler builds its list during parsing.
		return helperHandler.getList();
	}	
}
