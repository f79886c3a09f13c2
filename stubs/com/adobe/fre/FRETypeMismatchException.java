package com.adobe.fre;

/** Stand-in for the AIR runtime's exception of this name. */
public class FRETypeMismatchException extends Exception {
	public FRETypeMismatchException(String message) {
		super(message);
	}
}
