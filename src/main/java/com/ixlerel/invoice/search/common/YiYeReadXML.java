/*
 * Reads an XML file from the app's assets into a map from id text to name text. Every element with
 * the menu tag contributes one entry, taken from the text of its first itemid and first itemname
 * descendant. A repeated id overwrites the earlier entry. On an IO, SAX or parser-configuration
 * error the stack trace is printed, the entries collected so far are returned, and the asset
 * stream is always closed.
 */
package com.ixlerel.invoice.search.common;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class YiYeReadXML {
    public Map<String, String> readCities(Activity activity, String androidManifest, String menu, String itemid, String itemname) {
        Map<String, String> CityInfo = new HashMap<String, String>();
        DocumentBuilderFactory factory = null;
        DocumentBuilder builder = null;
        InputStream is = null;
        factory = DocumentBuilderFactory.newInstance();

        try {
            builder = factory.newDocumentBuilder();
            is = activity.getResources().getAssets().open(androidManifest);
            Document doc = builder.parse(is);
            Element rootElement = doc.getDocumentElement();
            NodeList items = rootElement.getElementsByTagName(menu);
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                // getElementsByTagName searches all descendants, not only direct children, so a
                // matching element nested deeper can be the one taken.
                Element id = (Element) item.getElementsByTagName(itemid).item(0);
                Element name = (Element) item.getElementsByTagName(itemname).item(0);

                // Reads the first child node's value, so "<id>1</id>" yields "1".
                String cityid = id.getFirstChild().getNodeValue();
                String cityname = name.getFirstChild().getNodeValue();
                CityInfo.put(cityid, cityname);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return CityInfo;
    }
}
