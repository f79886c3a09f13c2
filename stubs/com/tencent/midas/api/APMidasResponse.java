package com.tencent.midas.api;

/** Stand-in for the pay SDK's outcome: resultCode 0 paid, 2 cancelled, else an error. */
public class APMidasResponse {
	public int resultCode;
	public int realSaveNum;
}
