package com.dalnotra.mylibrary;

import android.app.Application;

/**
 * Application base: on start it loads the configuration, then sets up logging.
 */
public abstract class BaseApplication extends Application {

    public abstract void initConfig();

    public abstract void initLogging();

    @Override
    public void onCreate() {
        super.onCreate();
        initConfig();
        initLogging();
    }
}
