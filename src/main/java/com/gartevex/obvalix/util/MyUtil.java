/*
 * Two static helpers: one replaces the last path segment of a URL with another name, the other
 * overwrites a file with a string's bytes.
 */
package com.gartevex.obvalix.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class MyUtil {
	
	public static String changeActicleUrlToImageUrl(String actilce_url, String image_url) {
		int index = actilce_url.lastIndexOf("/");
		String prefix_url = actilce_url.substring(0, index + 1);
		return prefix_url + image_url;
	}
	
	/**
	 * Returns false for null or empty arguments or any I/O failure. The file is overwritten, not
	 * appended to, and the bytes use the platform default charset.
	 */
	public static boolean logToFile (String log, String filePath) {
		
		if (log == null || filePath == null || log.equals("") || filePath.equals("")) {
			return false;
		}
		
    	FileOutputStream fos = null;
    	try {
			 fos = new FileOutputStream(new File(filePath));
			 fos.write(log.getBytes());
			 fos.flush();
			 fos.close();
			 return true;
			 
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
			
		} catch (IOException e) {
			
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return false;
	}
}
