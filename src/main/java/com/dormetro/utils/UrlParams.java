/*
 * Holds one shared string constant naming the customer signature parameter.
 */
package com.dormetro.utils;

public class UrlParams {

/****************************************************************           STATIC VALUES             *****************************************************************************/
	
	public static final String CUSTOMER_SIGNATURE_PARAMS = "CustomerSignature";
	
}
