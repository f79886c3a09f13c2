/*
 * Routes Android activity results from the AIR activity wrapper to the login manager through one
 * lazily created shared instance. init registers it as a result listener; destroy unregisters it
 * and drops the wrapper reference, so init can register again.
 */
package com.adobe.air;

import android.content.Intent;

import com.tencent.air.login.LoginManager;
import com.tencent.air.system.Debugger;

public class CallbackManager implements AndroidActivityWrapper.ActivityResultCallback {

    private static CallbackManager _instance = null;

    private AndroidActivityWrapper aaw;

    public CallbackManager() {

    }

    public static CallbackManager getInstance() {
        if (_instance == null) _instance = new CallbackManager();
        return _instance;
    }

    public void init() {
        this.aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        this.aaw.addActivityResultListener(this);
    }

    public void destroy() {
        // Skips when init never ran or destroy already ran.
        if (this.aaw != null) {
            this.aaw.removeActivityResultListener(this);
            this.aaw = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Debugger.i("CallbackManager", "-------------------result-----------------");
        // Every result, whatever its request code, is passed on unfiltered.
        LoginManager.getInstance().handleResult(requestCode, resultCode, data);
    }
}
