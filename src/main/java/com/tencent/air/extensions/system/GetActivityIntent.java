/*
 * Lets the AIR side read a value the activity was launched with: args[0] names an extra, and the
 * string stored under that key in the activity's current intent is returned.
 */
package com.tencent.air.extensions.system;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

/**
 * Returns a string extra of the intent that started the current activity.
 */
public class GetActivityIntent implements FREFunction 
{
	public FREObject call(FREContext ctx, FREObject[] args)
	{
		FREObject text = null;
		
		Activity activity = ctx.getActivity();
		Log.i("AndExtension", "GetActivityIntent start");
		
		//获取被唤醒的Activity中Intent的信息
		Intent actIntent = activity.getIntent();

		// With no intent the result stays null.
		if (actIntent != null)
		{
			Log.i("AndExtension", "actIntent !=null");
			try
			{
				String param = args[0].getAsString();	
				
				// getStringExtra gives null when the key is absent or holds a non-string value,
				// and that null is what gets wrapped.
				String value = actIntent.getStringExtra(param);
				text = FREObject.newObject(value);
				
			} catch (FREWrongThreadException e)
			{
				Log.e("AndExtension", e.toString());
				e.printStackTrace();
			} catch (IllegalStateException e)
			{
				e.printStackTrace();
			} catch (FRETypeMismatchException e)
			{
				e.printStackTrace();
			} catch (FREInvalidObjectException e)
			{
				e.printStackTrace();
			}
		}
		
		return text;
	}

}
