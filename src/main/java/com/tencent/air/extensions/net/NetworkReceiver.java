/*
 * Broadcast receiver that starts PushService when any network is connected and stops it otherwise.
 * Each broadcast builds the same explicit intent to PushService, adds start or stop as the action
 * extra, and isNetworkAvailable decides which path runs.
 */
package com.tencent.air.extensions.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.tencent.air.extensions.push.PushService;

public class NetworkReceiver extends BroadcastReceiver
{
 
  @Override
  public void onReceive(Context context, Intent receivedIntent)
  {
    Log.i("NetworkReceiver", "network state changed." + receivedIntent.toString());
    Intent intent =  new Intent("com.tencent.air.extensions.push.pushService");
	intent.setClass(context, PushService.class);
	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (isNetworkAvailable(context))
    {
      Log.i("NetworkReceiver", "已连接网络");
      intent.putExtra("action", "start");
      // Calling startService on a service that is already running delivers another onStartCommand
      // instead of creating a second instance.
      context.startService(intent);
      Log.i("BootBroadcastReceiver", "启动PushService");
      return;
    }
    else
    {
      intent.putExtra("action", "stop");
      context.stopService(intent);
      Log.i("NetworkReceiver", "网络已断开");
    }
  }
  
  /**
   * Returns true as soon as any reported network is in the CONNECTED state, so one connected
   * interface of any type is enough; a null array counts as offline.
   */
  public static boolean isNetworkAvailable(Context context)
  {
    ConnectivityManager mgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo[] info = mgr.getAllNetworkInfo();
    if (info != null)
	    for (int i = 0; i < info.length; ++i)
	    {
	      if (info[i].getState() == NetworkInfo.State.CONNECTED)
	      {
	        return true;
	      }
      }
    return false;
  }
}
