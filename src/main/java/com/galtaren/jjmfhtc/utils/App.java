package com.galtaren.jjmfhtc.utils;

import android.app.Application;
import android.content.Context;

/**
 * The Application class named in the manifest. It keeps the application context so that code
 * without a context of its own (SharedPreferenceHelper, for one) can reach it.
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
