/*
 * Keeps one shared instance that saves and reads a single string under one fixed key in a private
 * preferences file.
 */
package vwi.phonepaymoney.com.activity;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreference {

    private static final String PREF_NAME = "FCM_PREF";

    private static final String TAG_TOKEN = "FCM_TOKEN";


    Context context;

    private static MySharedPreference mySharedPreference;

    private MySharedPreference(Context context){
        this.context = context;
    }


    /**
     * Synchronized so that concurrent first calls create only one instance. The context from the
     * first call is kept, and the context passed on later calls is ignored.
     */
    public static synchronized MySharedPreference getInstance(Context context){
        if (mySharedPreference == null){
            mySharedPreference = new MySharedPreference(context);
        }
        return mySharedPreference;
    }


    /**
     * apply() queues the write asynchronously, so the returned true does not report whether the
     * value reached disk.
     */
    public boolean saveToken(String token){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(TAG_TOKEN, token);
        editor.apply();
        return true;
    }

    /**
     * Returns null until a token has been saved.
     */
    public String getToken(){
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString(TAG_TOKEN, null);
    }

}
