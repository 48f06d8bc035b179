/*
 * Turns an XML string into a list of string maps with Android's pull parser, walking START_TAG,
 * TEXT and END_TAG events in one forward pass. PullParseArray puts the text children of each
 * element with a given tag under keys the caller supplies in order. getData and getXmlData instead
 * match a fixed element name and read an id attribute, the second attribute and the element text.
 * Each method owns its own parser and list and shares no state. On a parse error the stack trace
 * is printed and the rows finished so far are returned.
 */
package com.alrevo.smarthome.Xmlparse;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PullParse {
    /**
     * Each matching element becomes one map, with its non-whitespace text nodes keyed by columns
     * in the order they appear. For example, <row><a>1</a><b>2</b></row> with tag "row" and
     * columns "x","y" gives {x=1, y=2}. More text nodes than column names makes columns[i] throw,
     * which the catch below absorbs, so parsing ends with the rows already added.
     */
    public static ArrayList<Map<String,String>> PullParseArray(String xmlStr,String tag,String... columns){

        ArrayList<Map<String,String>> list=new ArrayList<Map<String, String>>();
        Map<String,String> maps=null;
        XmlPullParser xmlPullParser= Xml.newPullParser();
        try {
            xmlPullParser.setInput(new StringReader(xmlStr));
            int event=xmlPullParser.getEventType();
            // Index into columns for the next text node; it is reset each time a new matching
            // element opens.
            int i=0;
            // True only between the start and end tags of a matching element, so text outside
            // those elements is ignored.
            boolean isTag=false;
            while (event!=XmlPullParser.END_DOCUMENT){
                switch (event){
                    case  XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (xmlPullParser.getName().equals(tag)){
                            maps=new HashMap<String,String>();
                            isTag=true;
                            i=0;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (xmlPullParser.getName().equals(tag)){
                            // A row is added on the closing tag, not the opening one, so an
                            // element cut off by a parse error is left out of the result.
                            list.add(maps);
                            isTag=false;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // Whitespace-only text, such as indentation between child tags, is skipped
                        // so that it does not use up a column name.
                        if (isTag && !xmlPullParser.isWhitespace()){
                            String column=columns[i];
                            maps.put(column,xmlPullParser.getText());
                            i++;
                        }
                        break;
                }
                event=xmlPullParser.next();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Builds one map per <item> element: "id" from the attribute named id, "url" from the
     * attribute at index 1 (the second one, whatever its name) and "name" from the element's text.
     * Each map is added as soon as its start tag is read.
     */
    public static List<Map<String, String>> getData(String data) {

        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        Map<String, String> map;
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(new StringReader(data));
            int eventCode = parser.getEventType();
            while (eventCode != parser.END_DOCUMENT) {
                switch (eventCode) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (tagName.equals("item")) {
                            map = new HashMap<String, String>();
                            map.put("id", parser.getAttributeValue(null, "id"));
                            map.put("url", parser.getAttributeValue(1));
                            // nextText reads the element's text and leaves the parser on the
                            // matching end tag, so the next() below moves on past the item.
                            map.put("name", parser.nextText());
                            dataList.add(map);
                        }
                        break;
                }
                eventCode = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return dataList;

    }


    /**
     * Follows the same steps as getData, applied to <Router> elements, and produces maps with the
     * same id, url and name keys.
     */
    public static List<Map<String, String>> getXmlData(String data ,String Elementslabel,String ...names){
        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        Map<String, String> tagMap ;
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(data));
            int eventCode = parser.getEventType();
            while (eventCode != parser.END_DOCUMENT) {
                switch (eventCode) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (tagName.equals("Router")) {
                            tagMap = new HashMap<String, String>();
                            parser.getNamespace("Ssid");
                            tagMap.put("id", parser.getAttributeValue(null, "id"));
                            tagMap.put("url", parser.getAttributeValue(1));
                            tagMap.put("name", parser.nextText());
                            dataList.add(tagMap);
                        }
                        break;
                }
                eventCode = parser.next();
            }



        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dataList;

    }
}
