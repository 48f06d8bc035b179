/*
 * Parses the string into a DOM tree and narrows the search to the first element named parent, at
 * any depth. It then takes the text of each key's first descendant.
 */
package com.alrevo.smarthome.Xmlparse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a camera's XML answer with DOM: the text of each named element inside the first parent
 * element (the whole document when the parent is empty). A key that is not found is left out; the
 * map is empty when the XML does not parse.
 */
public class DomParse {

	public static Map<String, String> getXmlContent2Map(String xml, String parent, String... keys) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
			Element root = document.getDocumentElement();
			// A parent equal to the root's tag keeps the root. A parent that is not found returns
			// the empty map before any key is read.
			if (parent != null && parent.length() > 0 && !parent.equals(root.getTagName())) {
				NodeList parents = root.getElementsByTagName(parent);
				if (parents.getLength() == 0) {
					return map;
				}
				root = (Element) parents.item(0);
			}
			for (String key : keys) {
				// getElementsByTagName searches all depths in document order. Under a root holding
				// <a><b>1</b></a><b>2</b>, key b with parent a gives 1.
				NodeList nodes = root.getElementsByTagName(key);
				if (nodes.getLength() > 0) {
					map.put(key, nodes.item(0).getTextContent());
				}
			}
		} catch (Exception e) {
			// A null or malformed string ends up here, and the method returns the map as filled so
			// far.
			e.printStackTrace();
		}
		return map;
	}
}
