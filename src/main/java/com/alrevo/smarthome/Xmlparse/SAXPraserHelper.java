/*
 * Builds channels across three callbacks: startElement opens one per item, characters appends text
 * to it, and endElement adds it to the list. current is null outside an item.
 */
package com.alrevo.smarthome.Xmlparse;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler for SaxParse's channel list: one channel for each item element, with its id and url
 * attributes and its text as the name.
 */
public class SAXPraserHelper extends DefaultHandler {

	private final List<channel> list = new ArrayList<channel>();
	private channel current;

	public List<channel> getList() {
		return list;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Both names are checked because a parser without namespace processing may leave localName
		// empty.
		if ("item".equals(localName) || "item".equals(qName)) {
			current = new channel();
			current.id = attributes.getValue("id");
			current.url = attributes.getValue("url");
			current.name = "";
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (current != null) {
			// The text can arrive in several calls, so it is appended. Text of elements nested
			// inside the item is appended too.
			current.name += new String(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (current != null && ("item".equals(localName) || "item".equals(qName))) {
			list.add(current);
			current = null;
		}
	}
}
