/*
 * Wraps one boolean, int, double or String. Unlike the AIR runtime's FREObject, it never checks
 * the calling thread and has no property access or method calls.
 */
package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's handle on an ActionScript value: a boolean, int, Number or
 * String (null included). A getter of another type throws FRETypeMismatchException, as the
 * runtime does.
 */
public class FREObject {
	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(double value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException, IllegalStateException {
		if (value != null && !(value instanceof String)) {
			throw new FRETypeMismatchException("not a String: " + value);
		}
		return (String) value;
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException, IllegalStateException {
		if (!(value instanceof Integer)) {
			throw new FRETypeMismatchException("not an int: " + value);
		}
		return (Integer) value;
	}

	public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException, IllegalStateException {
		if (!(value instanceof Boolean)) {
			throw new FRETypeMismatchException("not a Boolean: " + value);
		}
		return (Boolean) value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
