/*
 * Launches another app's activity for the AIR runtime. ActionScript passes a package name, a class
 * name and an optional URI string. The call builds an explicit MAIN/LAUNCHER intent, starts it
 * from the AIR activity and returns true. Any exception, including a missing argument or a failed
 * start, is logged through Debugger and returns null rather than false.
 */
package com.tencent.air.system;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.air.AIRExtensionContext;
import com.tencent.air.AIRExtension_2;

public class AppCallout implements FREFunction{
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject returnObject = null;
        Debugger.i(AIRExtension_2.TAG, "AppCallout begin.");
        Intent callingIntent = new Intent();
        try {
            Activity air_Activity = AIRExtensionContext.airCtx.getActivity();
        	String packageName = args[0].getAsString();
            String className = args[1].getAsString();
            // 设置category属性
            callingIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // 设置action属性 设置该组件可以被启动
            callingIntent.setAction(Intent.ACTION_MAIN);
            // The new-task flag lets the target run in its own task rather than inside the AIR
            // activity's stack.
            callingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // A null or empty third argument leaves the intent without data, so the target gets
            // only the launcher action.
            if(args[2] != null && args[2].getAsString().equals("") == false){
                String params = args[2].getAsString();
                Log.i(AIRExtension_2.TAG, "params: "+params);
                Uri uri = Uri.parse(params);
                callingIntent.setData(uri);
            }
            callingIntent.setClassName(packageName, className);
            air_Activity.startActivity(callingIntent);
            returnObject = FREObject.newObject(true);
            Debugger.d(AIRExtension_2.TAG, "try callout app is OK");
        } catch (Exception e) {
        	Debugger.e("AppCallout", "AppCallout "+e.toString());
        }
        Debugger.i(AIRExtension_2.TAG, "AppCallout exit.");
        return returnObject;
    }


}
