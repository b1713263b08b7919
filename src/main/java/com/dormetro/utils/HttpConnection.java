/*
 * Forwards connect to Utilis.connection and returns its stream unchanged.
 */
package com.dormetro.utils;

import java.io.InputStream;

public class HttpConnection {

	public static InputStream connect(String url) {
		return Utilis.connection(url);
	}
}
