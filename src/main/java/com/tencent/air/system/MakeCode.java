package com.tencent.air.system;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.air.AIRExtension_2;

import java.security.MessageDigest;

/**
 * Returns the code of the string in args[0]: the MD5 digest of its UTF-8 bytes as 32 lowercase
 * hex characters, or null if any step throws.
 */
public class MakeCode implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject returnObject = null;
		Debugger.i(AIRExtension_2.TAG, "MakeCode begin.");
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(args[0].getAsString().getBytes("UTF-8"));
			StringBuilder code = new StringBuilder();
			for (byte b : digest) {
				code.append(String.format("%02x", b & 0xff));
			}
			returnObject = FREObject.newObject(code.toString());
			Debugger.d(AIRExtension_2.TAG, "MakeCode try ok");
		} catch (Exception e) {
			Debugger.e(AIRExtension_2.TAG, "MakeCode " + e.toString());
		}
		Debugger.i(AIRExtension_2.TAG, "MakeCode exit.");
		return returnObject;
	}
}
