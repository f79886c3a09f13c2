package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's native function type: ActionScript's ExtensionContext.call(key,
 * ...) runs the function registered under key in getFunctions().
 */
public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
