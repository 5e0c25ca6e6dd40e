/*
 * Sets the static instance during onCreate, before a SessionManager is constructed; getInstance()
 * returns null until onCreate has run.
 */
package utility.tech.translateit;

import android.app.Application;

import utility.tech.translateit.utils.SessionManager;

/**
 * The app's Application: keeps itself as the shared instance and creates the SessionManager.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the SessionManager is built, so the instance is already set while that
        // constructor runs.
        instance = this;
        new SessionManager();
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
