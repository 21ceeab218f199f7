package cn.uc.paysdk;

import android.app.Application;
import android.util.Log;

/** Stand-in for the channel's payment core: records the application it is registered with. */
public class SDKCore {
    public static void registerEnvironment(Application application) {
        Log.i("UCGameSdk", "registerEnvironment " + application.getClass().getName());
    }
}
