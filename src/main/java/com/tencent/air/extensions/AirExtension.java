/*
 * Entry point of the AIR native extension: each createContext call returns a fresh
 * AirExtensionContext, and the dispose and initialize hooks do nothing.
 */
package com.tencent.air.extensions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AirExtension implements FREExtension {

	@Override
	public FREContext createContext(String extID) {
		return new AirExtensionContext();
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void initialize() {
		
	}

}
