/*
 * Singleton that drives QQ login for the AIR extension and reports each outcome to ActionScript as
 * an andLoginEvent with a code and a message. A login starts at isInstalled, which checks the
 * installed packages and then calls tencentLogin; that creates the shared Tencent instance and
 * passes this object as the listener. The activity result must be forwarded through handleResult
 * so that onComplete can store the openid and token. tencentGetUserInfo and tencentLogout need an
 * earlier tencentLogin or tencentLoginWithOpenIdAndToken, or they send onNeedInit instead. Most
 * entry points replace the stored context with the one they receive.
 */
package com.tencent.air.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.adobe.fre.FREContext;
import com.tencent.air.AIRExtensionContext;
import com.tencent.air.system.Debugger;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 腾讯登陆管理类
 */
public class LoginManager implements IUiListener
{
	/**
	 * Created on the first getInstance call and then kept, so the Tencent instance and the context
	 * survive between separate native calls.
	 */
	private static LoginManager _instance;
	/**
	 * Null until a login entry point creates it. tencentGetUserInfo and tencentLogout check it to
	 * choose between sending onNeedInit and doing real work.
	 */
	private Tencent tencent;
	private FREContext context;
	public static LoginManager getInstance()
	{
		if(_instance == null)
		{
			_instance = new LoginManager();
		}
		return _instance;
	}
	
	/**
	 * Scans every installed package for the QQ or TIM package name, ignoring case, and stops at
	 * the first match. The flag is inverted before the call, so tencentLogin gets true only when
	 * neither app is found.
	 */
	public void isInstalled(FREContext context){
		this.context = context ;
		boolean  isInstalled = false;
		PackageManager packageManager = this.context.getActivity().getApplicationContext().getPackageManager();
		if(packageManager!=null){
			List<PackageInfo> packages = packageManager.getInstalledPackages(0);
			for(int i=0;i<packages.size();i++){
				String pn = packages.get(i).packageName;
				if(pn.toLowerCase().equals("com.tencent.mobileqq") || pn.toLowerCase().equals("com.tencent.tim")){
					isInstalled = true;
					break;
				}
			}
		}
		tencentLogin(!isInstalled);
	}
	
	/**
	 * 登陆方法
	 * @param isApp QQ与TIM均未安装时为true
	 */
	public void tencentLogin(boolean isApp){
		//初始化Tencent SDK
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.context.getActivity().getApplicationContext());
        Tencent.setIsPermissionGranted(true);
        //判断是否初始化成功
        if(tencent == null){
        	AIRExtensionContext.dispatchEvent("andLoginEvent", "onInitFailed", "openSdk初始化失败");
        }else{
        	// Requests the all scope with this object as listener. The activity result forwarded
        	// through handleResult is delivered to this object's onComplete, onError or onCancel.
        	tencent.login(this.context.getActivity(), "all", this, isApp);
        }
	}
	
	/**
	 * 根据openId和token直接登陆
	 * @param context
	 * @param openId
	 * @param openKey
	 * @param pf
	 */
	public void tencentLoginWithOpenIdAndToken(FREContext context, String openId, String openKey, String pf){
		this.context = context ;
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.context.getActivity().getApplicationContext());
		if(tencent == null){
			AIRExtensionContext.dispatchEvent("andLoginEvent","","openSdk初始化失败");
		}else{
			// Only stores the credentials on the new instance and sends no event on success, so
			// the caller's only confirmation is the native call returning true.
			tencent.setOpenId(openId);
			tencent.setAccessToken(openKey, pf);
		}
	}
	
	/**
	 * 根据token获取用户信息
	 */
	public void tencentGetUserInfo(FREContext context){
		if(tencent == null){
			AIRExtensionContext.dispatchEvent("andLoginEvent", "onNeedInit", "需要先初始化openSdk");
		}else{
			this.context = context ;
			UserInfo userInfo = new UserInfo(this.context.getActivity(), tencent.getQQToken());
			userInfo.getUserInfo(new IUiListener() {
				
				@Override
				public void onWarning(int code) {
				}
				
				@Override
				public void onError(UiError error) {
					AIRExtensionContext.dispatchEvent("andLoginEvent","onError","登陆异常");
				}
				
				@Override
				public void onComplete(final Object response) {
					// Parsing and dispatch run on a newly started thread, not on the thread that
					// delivered the response.
					final Thread t1 = new Thread(){
						@Override
						public void run() {
							JSONObject json = (JSONObject)response;
							// An event is sent only when the response contains figureurl;
							// otherwise nothing is sent. The message is nickname||figureurl_qq_2,
							// and a missing key there is only printed, with no event.
							if(json.has("figureurl")){
								try {
			                        Debugger.i("GetUserInfo",json.getString("nickname")+"||"+json.getString("figureurl_qq_2"));
			                        AIRExtensionContext.dispatchEvent("andLoginEvent", "onUserInfo", json.getString("nickname")+"||"+json.getString("figureurl_qq_2"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
						
					};
					t1.start();
					
				}
				
				@Override
				public void onCancel() {
					AIRExtensionContext.dispatchEvent("andLoginEvent","onCancel","登陆取消");
				}
			});
		}
	}
	
	/**
	 * 退出登录
	 */
	public void tencentLogout(FREContext context){
		this.context = context;
		if(tencent == null){
			AIRExtensionContext.dispatchEvent("andLoginEvent", "onNeedInit", "需要先初始化openSdk");
		}else{
			tencent.logout(this.context.getActivity());
			AIRExtensionContext.dispatchEvent("andLoginEvent","onLogout","退出登录");
		}
	}
	
	/**
	 * 回调方法
	 */
	public void handleResult(int requestCode, int resultCode, Intent data)
	{
		// Hands the activity result to the SDK with this object as listener, which is how login
		// results reach onComplete, onError and onCancel.
		Tencent.onActivityResultData(requestCode,resultCode,data,this);
	}

	@Override
	public void onCancel() {
		AIRExtensionContext.dispatchEvent("andLoginEvent","onCancel","登陆取消");
	}

	@Override
	public void onError(UiError error) {
		AIRExtensionContext.dispatchEvent("andLoginEvent","onError","登陆异常");
	}

	@Override
	public void onComplete(Object response) {
		// The payload is openid||access_token||expires_in||pay_token. A missing key is reported as
		// onNoneToken.
		JSONObject json = (JSONObject)response;
		// The openid and token are stored on the shared instance before dispatch, so a later
		// tencentGetUserInfo uses them. Example: openid A, token T, expires_in 3600 and pay_token
		// P give the message A||T||3600||P. If only pay_token is missing, the token is already
		// stored when onNoneToken is sent.
		if(json.has("access_token")){
			//返回token成功
			Debugger.i("Login","onComplete: access_token received");
			try {
				tencent.setOpenId(json.getString("openid"));
				tencent.setAccessToken(json.getString("access_token"), json.getString("expires_in"));
				AIRExtensionContext.dispatchEvent("andLoginEvent", "onSuccess", json.getString("openid")+"||"+json.getString("access_token")+"||"+json.getString("expires_in")+"||"+json.getString("pay_token"));
			} catch (JSONException e) {
				e.printStackTrace();
				AIRExtensionContext.dispatchEvent("andLoginEvent", "onNoneToken", "token获取异常");
			}
		}else{
			//无法返回token
			AIRExtensionContext.dispatchEvent("andLoginEvent", "onNoneToken", "token获取异常");
		}
	}

	@Override
	public void onWarning(int code) {
		
	}
}
