/*
 * Passes the Application to ADsManager.InitApplication when the process starts.
 */
package com.jf.ads;

import android.app.Application;

public class ADsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ADsManager.InitApplication(this);
    }
}
