/*
 * Application subclass that, when the process starts, stores itself in a static field and creates
 * the consent and ads managers. Other code reaches them through getInstance and the two getters.
 * An exception during this setup is only printed, which leaves whatever was not yet assigned null.
 */
package com.velradex.mp3.cutter.ring.tone.maker.application;

import android.content.SharedPreferences;

import com.velradex.mp3.cutter.ring.tone.maker.ads.AdsManager;

import base.BaseApplication;

import prefs.PrefsHelper;

import consent.ConsentManager;

public class Mp3CutterApplication extends BaseApplication {

    /**
     * Null until onCreate has run.
     */
    private static Mp3CutterApplication instance;
    private ConsentManager consentManager;
    private AdsManager adsManager;

    public static Mp3CutterApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            instance = this;
            consentManager = ConsentManager.getInstance(this);
            // Receives instance, which was assigned just above, so it is the same object as this.
            adsManager = new AdsManager(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean isGdprApplies() {
        SharedPreferences prefs = PrefsHelper.getDefaultPreferences(getApplicationContext());
        // Reads the IAB TCF gdprApplies key from the default preferences: 1 gives true, while a
        // missing key or any other value gives false.
        return prefs.getInt("IABTCF_gdprApplies", 0) == 1;
    }


    public ConsentManager getConsentManager(){
        return  consentManager ;
    }

    public AdsManager getAdsManager() {
        return  adsManager ;
    }
}
