/*
 * Application class for the app; startup behavior comes entirely from the superclass.
 */
package dxts.okgame.com;

import com.EldaLio.common.LApplication;

public class MyApplication extends LApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
