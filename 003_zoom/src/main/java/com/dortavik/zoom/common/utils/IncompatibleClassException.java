/*
 * A checked exception that carries only a caller-supplied message.
 */
package com.dortavik.zoom.common.utils;

public class IncompatibleClassException extends Exception {

	public IncompatibleClassException(String message) {
		super(message);
	}
}
