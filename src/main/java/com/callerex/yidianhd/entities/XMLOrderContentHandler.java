/*
 * Parses XML with SAX into a two-level Hashtable. Each element whose name starts with "WX" and
 * that is not already inside such a group opens a map from child tag names to their text. That map
 * is stored under the group's tag name. In the sample below, this gives "WX2" mapped to WXOrderID
 * ORDER0001, WXNeedPayNum 0.12 and WXStatus 1. A later group with the same name replaces the
 * earlier one, and a group with no children is not stored.
 */
package com.callerex.yidianhd.entities;

import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @program: yidianhd
 * @description: 支付存储过程XML文件解析,按WX节点分组存入Hashtable
 **/

public class XMLOrderContentHandler extends DefaultHandler {

	private String preTag;//上一个节点名称
	private String groupTag;//当前分组节点名称
	private String curContent="";//上一个节点内容
	private Hashtable<String ,String> entityeJson=new Hashtable<>();
	
	private Hashtable<String,Hashtable<String ,String>> twohastable = new Hashtable<>();
	
	public Hashtable<String, Hashtable<String, String>> getTwohastable() {
		return twohastable;
	}

	public void setTwohastable(Hashtable<String, Hashtable<String, String>> twohastable) {
		this.twohastable = twohastable;
	}

	@Override
	public void startDocument() throws SAXException {
	}
	//<root>
	//<WX2 >
	//<WXOrderID>ORDER0001</WXOrderID>
	//<WXNeedPayNum>0.12</WXNeedPayNum>
	//<WXStatus>1</WXStatus>
	//</WX2>
	//</root>
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String content = new String(ch, start, length);
		// SAX can deliver one text node in several calls, so the pieces are appended rather than
		// assigned.
		curContent+=content;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		curContent="";
		// Only the outer "WX" element starts a new map; child tags such as WXOrderID go into it.
		if(groupTag==null && qName.startsWith("WX")) {
			entityeJson=new Hashtable<String, String>();
			groupTag=qName;
		}
		preTag=qName;
	}
	

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// A group's own end tag is not stored as a value, because its text is only the whitespace
		// between its children.
		if(!"root".equals(localName) && entityeJson!=null && !qName.equals(groupTag)) {
			entityeJson.put(preTag, curContent);
		}
		if(entityeJson!=null&&!entityeJson.isEmpty()){
			if(qName.equals(groupTag)) {
				twohastable.put(qName, entityeJson);
				// Cleared so that elements between groups go nowhere until the next WX start.
				entityeJson=null;
			}
		}
		if(qName.equals(groupTag)) {
			groupTag=null;
		}
		curContent="";
		preTag="";
	}


}
