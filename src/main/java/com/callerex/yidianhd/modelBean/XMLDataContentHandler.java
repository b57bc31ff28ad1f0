/*
 * Collects the text of each XML element during SAX parsing into a name-to-text Hashtable, skipping
 * the element named "root". Text is buffered in curContent as it arrives and is stored when the
 * element closes. The buffer is then cleared.
 */
package com.callerex.yidianhd.modelBean;

import com.callerex.yidianhd.util.ToolUtils;

import java.util.Hashtable;
import java.util.jar.Attributes;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//需要在这个类中得到xml文件中的数据
public class XMLDataContentHandler extends DefaultHandler {
    private Hashtable<String, String> entityeJson = new Hashtable<String, String>();
    private String curContent = "";

    public Hashtable<String, String> getEntityeJson() {
        return entityeJson;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        System.out.println(localName);
        ToolUtils.showLongLog("标记>>" + qName, 2000);
    }

    //每扫描到一段字符，就调用一次
    //字符类型，字符开始的下标，字符的长度
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        String chs = new String(ch, start, length);
        // A parser may split one element's text over several calls, so chunks are appended rather
        // than assigned. Whitespace between tags is collected too.
        curContent = curContent + chs;
    }

    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // A parser that does not process namespaces leaves localName empty: qName is the name then.
        if (localName.length() == 0) localName = qName;
        System.out.println("END " + localName);
        if (!"root".equals(localName)) {
            // A later element with the same name replaces the earlier entry. A parent gets only
            // the text seen after its last child closed.
            entityeJson.put(localName, curContent);
        }
        // Cleared after every end tag, so text never carries over into the next element.
        curContent = "";
    }
}
