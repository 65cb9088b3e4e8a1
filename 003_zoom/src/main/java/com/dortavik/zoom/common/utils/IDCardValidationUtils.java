/*
 * Checks that a string is an Aadhaar number of exactly twelve characters, all digits.
 */
package com.dortavik.zoom.common.utils;

import org.apache.commons.lang.StringUtils;

public class IDCardValidationUtils {

	public static boolean isValidAadhaarNumber(String aadhaarNumber) {
		return StringUtils.isNumeric(aadhaarNumber) && 12 == StringUtils.length(aadhaarNumber);
	}
}
