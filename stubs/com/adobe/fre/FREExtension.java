package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's extension entry point: the runtime instantiates the initializer
 * named in the extension descriptor, calls initialize(), then createContext() for each context
 * ActionScript asks for, and dispose() when the extension is unloaded.
 */
public interface FREExtension {
	FREContext createContext(String contextType);

	void dispose();

	void initialize();
}
