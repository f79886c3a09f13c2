package com.tencent.midas.api.request;

/** Stand-in for the pay SDK's game currency request (a billing service that can't be had here). */
public class APMidasGameRequest {
	public String offerId;
	public String openId;
	public String openKey;
	public String sessionId;
	public String sessionType;
	public String zoneId;
	public String pf;
	public String pfKey;
	public String acctType;
	public boolean isCanChange;
	public String saveValue;
	public int resId;
}
