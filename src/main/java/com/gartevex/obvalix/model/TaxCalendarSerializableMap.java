/*
 * Wraps a map from string keys to lists of tax calendar items in a Serializable object, so the map
 * can be passed to APIs that take a Serializable.
 */
package com.gartevex.obvalix.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: TaxCalendarSerializableMap
 * @Description: 序列化的map
 */
public class TaxCalendarSerializableMap implements Serializable{
	private static final long serialVersionUID = 5881623832529938694L;
	/**
	 * The map is held by reference; serializing the wrapper works only if the map instance and
	 * every TaxCalendarItem in it are serializable too.
	 */
	private Map<String, List<TaxCalendarItem>> map;  

    public TaxCalendarSerializableMap(Map<String, List<TaxCalendarItem>> map) {  
        this.map=map;   
    }  
       
    public Map<String, List<TaxCalendarItem>> getMap() {  
        return map;  
    }  
     public void setMap(Map<String, List<TaxCalendarItem>> map) {  
        this.map = map;  
    }  
}
