// Stand-in for org.json.XML (the org.json:json jar would clash with Android's own org.json): toJSONObject only.
package org.json;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Turns XML into a JSONObject as org.json does: each element becomes a key under its parent, its
 * attributes become keys of its object, its text becomes "content" when it also has attributes or
 * children (else the element's value), and repeated elements become a JSONArray. Values are text.
 */
public class XML {
    public static JSONObject toJSONObject(String string) throws JSONException {
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(string.trim()))).getDocumentElement();
        } catch (Exception e) {
            throw new JSONException("Unreadable XML: " + e.getMessage());
        }
        JSONObject result = new JSONObject();
        put(result, root);
        return result;
    }

    private static void put(JSONObject parent, Element element) throws JSONException {
        JSONObject object = new JSONObject();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            object.accumulate(attribute.getNodeName(), attribute.getNodeValue());
        }
        StringBuilder text = new StringBuilder();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                put(object, (Element) child);
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue().trim());
            }
        }
        if (object.length() == 0) {
            // Text and attribute values stay strings here. org.json's toJSONObject turns "true",
            // "false", "null" and numeric text into those values.
            parent.accumulate(element.getTagName(), text.toString());
            return;
        }
        if (text.length() > 0) {
            object.accumulate("content", text.toString());
        }
        parent.accumulate(element.getTagName(), object);
    }
}
