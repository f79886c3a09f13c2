/*
 * Native function that sets up payments from eight string arguments. It builds an
 * APMidasGameRequest from the first seven, chooses the environment from the eighth, then
 * initializes the pay SDK with the current activity. Because PayManager runs both steps only once,
 * only the first call's environment and request take effect. Later calls still return true.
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
import com.tencent.midas.api.request.APMidasGameRequest;

public class RegisterPay implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		FREObject ret = null;	
		try {
			// The order is offerId, openId, openKey, sessionId, sessionType, pf, pfKey, env. A
			// missing index throws ArrayIndexOutOfBoundsException, which is not caught here.
			String offerId = args[0].getAsString();
			String openId = args[1].getAsString();
			String openKey = args[2].getAsString();
			String sessionId = args[3].getAsString();
			String sessionType = args[4].getAsString();
			String pf = args[5].getAsString();
			String pfKey = args[6].getAsString();
			String env = args[7].getAsString();
									
			APMidasGameRequest gameServiceRequest = new APMidasGameRequest();
			gameServiceRequest.offerId = offerId;
			gameServiceRequest.openId = openId;
			gameServiceRequest.openKey = openKey;
			gameServiceRequest.sessionId = sessionId;
			gameServiceRequest.sessionType = sessionType;
			gameServiceRequest.pf = pf;
			gameServiceRequest.pfKey = pfKey;
			
			/*传入是否是测试环境*/
			if(env!=null && env.equals("test")){
				PayManager.getInstance().initEnv("test");
			}else{
				PayManager.getInstance().initEnv("release");
			}

			// The environment is chosen before the SDK is initialized with the request.
			PayManager.getInstance().initPaySDK(context.getActivity(), gameServiceRequest);
			ret = FREObject.newObject(true);
		} catch (FREWrongThreadException e1) {
			Debugger.e(AIRExtension_2.TAG, "RegisterPay " + e1.getLocalizedMessage());
		} catch (IllegalStateException e1) {
			Debugger.e(AIRExtension_2.TAG, "RegisterPay " + e1.getLocalizedMessage());
		} catch (FRETypeMismatchException e1) {
			Debugger.e(AIRExtension_2.TAG, "RegisterPay " + e1.getLocalizedMessage());
		} catch (FREInvalidObjectException e1) {
			Debugger.e(AIRExtension_2.TAG, "RegisterPay " + e1.getLocalizedMessage());
		}
       
        Debugger.i(AIRExtension_2.TAG, "RegisterPay exit.");
        return ret;
	}

}
