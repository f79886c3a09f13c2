/*
 * Native function that launches a coin purchase. It reads eleven arguments, copies them into a new
 * APMidasGameRequest and calls APMidasPayAPI.launchPay. It returns true once the launch call
 * returns, and the outcome arrives later through PayManager as an andPayEvent. Caught FRE
 * exceptions are logged under this class's own tag and yield null.
 */
package com.tencent.air.pay;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.air.AIRExtension_2;
import com.tencent.air.system.Debugger;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasGameRequest;

public class ShopCoins implements FREFunction {
    /**
     * Used only for the error logs; the exit log uses the shared extension tag.
     */
    private static String TAG = "[QQPay] LaunchSaveCurrView -";
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject ret= null;
		String offerId = null;
		String openId = null;
		String openKey = null;
		String sessionId = null;
		String sessionType = null;
		String pf = null;
		String pfKey = null;
		String sZoneId = null;
		String sAcctType = null;
		String sSaveValue = null;
		Boolean sIsCanChange = null;
		try 
		{
			// Positions 0 to 9 are strings in the order offerId, openId, openKey, sessionId,
			// sessionType, pf, pfKey, saveValue, acctType, zoneId. Position 10 is the boolean
			// isCanChange. saveValue, acctType and zoneId arrive in the reverse of their
			// declaration order. A missing index throws ArrayIndexOutOfBoundsException, which is
			// not caught here.
			offerId = args[0].getAsString();
			openId = args[1].getAsString();
			openKey = args[2].getAsString();
			sessionId = args[3].getAsString();
			sessionType = args[4].getAsString();
			pf = args[5].getAsString();
			pfKey = args[6].getAsString();
			sSaveValue = args[7].getAsString();
			sAcctType = args[8].getAsString();
			sZoneId = args[9].getAsString();
			sIsCanChange = args[10].getAsBool();
			
			APMidasGameRequest request = new APMidasGameRequest();
			request.offerId = offerId;
			request.openId = openId;
			request.openKey = openKey;
			request.sessionId = sessionId;
			request.sessionType = sessionType;
			request.zoneId = sZoneId;
			request.pf = pf;
			request.pfKey = pfKey;
			request.acctType = sAcctType;
			request.isCanChange = sIsCanChange;
			request.saveValue = sSaveValue;
			// drawable resource id shown on the pay view
			request.resId = 2130837518;
			// PayManager is passed as the callback, so results reach MidasPayCallBack or
			// MidasPayNeedLogin and from there ActionScript.
			APMidasPayAPI.launchPay(context.getActivity(), request, PayManager.getInstance());
			ret = FREObject.newObject(true);
		}
		catch (IllegalStateException e1) {
			Debugger.d(TAG, "ShopCoins: " + e1.getLocalizedMessage());
		} catch (FRETypeMismatchException e1) {
			Debugger.d(TAG, "ShopCoins: " + e1.getLocalizedMessage());
		} catch (FREInvalidObjectException e1) {
			Debugger.d(TAG, "ShopCoins: " + e1.getLocalizedMessage());
		} catch (FREWrongThreadException e2) {
			Debugger.d(TAG, "ShopCoins: " + e2.getLocalizedMessage());
		}

        Debugger.i(AIRExtension_2.TAG, "ShopCoins exit.");
        return ret;
	}

}
