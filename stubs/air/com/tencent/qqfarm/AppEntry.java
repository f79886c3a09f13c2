package air.com.tencent.qqfarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.adobe.air.AndroidActivityWrapper;

/**
 * Stand-in for the AIR app's launcher activity, which hosts the AIR runtime: it is the activity
 * that FREContext.getActivity() returns, and its activity results go to AndroidActivityWrapper.
 */
public class AppEntry extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityResult(requestCode, resultCode, data);
	}
}
