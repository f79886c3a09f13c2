/*
 * Returns one comma-separated text of device details to the AIR caller. call stores the activity
 * first, because getInfo reads the IMEI through it, then wraps the text in an FREObject. Any
 * exception is printed and null is returned.
 */
package com.tencent.air.extensions.system;

import android.app.Activity;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.air.extensions.util.SystemUtil;

/*
 * 收集用户手机的一些信息
 */
public class DeviceInfo implements FREFunction
{
    Activity activity;
    public FREObject call(FREContext ctx, FREObject[] args)
    {
        activity = ctx.getActivity();
        
        FREObject text = null;
        
        try
        {
            text = FREObject.newObject(getInfo());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return text;
    }

    /**
     * Starts with the IMEI entry, then appends build fields and the CPU max, current and min
     * frequencies from SystemUtil, giving text like "IMEI: <id>, Product: <product>, CPU_ABI:
     * <abi>, ...".
     */
    public String getInfo()
    {
    	String s =getIMEI(activity);
        s+= ", Product: " + android.os.Build.PRODUCT ;
        s+=", CPU_ABI: " + android.os.Build.CPU_ABI;
        s+=", CPU_MaxFreq: " + SystemUtil.getMaxCpuFreq();
        s+=", CPU_CurFreq: " + SystemUtil.getCurCpuFreq();
        s+=", CPU_MinFreq: " + SystemUtil.getMinCpuFreq();
        s+=", TAGS: " + android.os.Build.TAGS;
        s+=", VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE;
        s+=", MODEL: " + android.os.Build.MODEL;
        // Build.VERSION.SDK is the API level in string form.
        s+=", SDK: " + android.os.Build.VERSION.SDK;
        s+=", VERSION.RELEASE: " + android.os.Build.VERSION.RELEASE;
        s+=", DEVICE: " + android.os.Build.DEVICE;
        s+=", DISPLAY: " + android.os.Build.DISPLAY;
        s+=", BRAND: " + android.os.Build.BRAND;
        s+=", BOARD: " + android.os.Build.BOARD;
        s+=", FINGERPRINT: " + android.os.Build.FINGERPRINT;
        s+=", ID: " + android.os.Build.ID;
        s+=", MANUFACTURER: " + android.os.Build.MANUFACTURER;
        s+=", USER: " + android.os.Build.USER;
        return s;
    }
    /**
     * Looks up the telephony service through the given activity and puts "IMEI: " before the
     * device id.
     */
    public String getIMEI(Activity act)
    {
        TelephonyManager tm = (TelephonyManager) act.getSystemService(act.TELEPHONY_SERVICE);
        return "IMEI: " + tm.getDeviceId();
    }
}
