/*
 * Holds the endpoint URIs and cache parameters as a lazily created singleton. Defaults come from
 * the field initialisers. loadFromProperties can override the log level, server and cache
 * directory from the app's pointplus.properties asset, and setServer rebuilds every endpoint from
 * one scheme-and-host prefix.
 */
package com.lannotra.pointplus.core;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

class Settings {
	// api urls
    String settings_uri = "https://api.service.example/NetInsight/get/base";
    String lock_screen_inventory_uri = "https://api.service.example/NetInsight/ads/lock";
    String catalog_inventory_uri = "https://api.service.example/NetInsight/ads/list";
    String stats_uri = "https://api.service.example/NetInsight/update/stats";
    String click_uri = "https://api.service.example/NetInsight/click";
    
    // cache
    String cache_dir = "com.lannotra.pointplus";
    double cache_upper_bound = .2;
    double cache_lower_bound = .5;
    /**
     * This is 10 MiB, or 10485760 bytes.
     */
    int cache_base = 10 * 1024 * 1024;

    static Settings getInstance() {
        if (sInstance == null)
            sInstance = new Settings();
        return sInstance;
    }

    /**
     * The URL is checked before any field changes, so a malformed server leaves every endpoint
     * untouched. Otherwise each endpoint becomes the given prefix followed by its fixed path.
     */
    void setServer( String server ) throws MalformedURLException {
    	// throws MalformedURLException for an invalid server
    	new URL(server+"/NetInsight/get/base");
    	
    	settings_uri = server+"/NetInsight/get/base";
        lock_screen_inventory_uri = server+"/NetInsight/ads/lock";
        catalog_inventory_uri = server+"/NetInsight/ads/list";
        stats_uri = server+"/NetInsight/update/stats";
        click_uri = server+"/NetInsight/click";    	
    }
    
    /**
     * A missing asset returns without changes, and other read errors are logged. Unknown keys and
     * unknown log levels are warned about and skipped, and a malformed server leaves the current
     * endpoints.
     */
    void loadFromProperties(Context ctx) {
        AssetManager am = ctx.getResources().getAssets();
        try {
            InputStream is;
            try {
                is = am.open("pointplus.properties");
            }
            catch(FileNotFoundException e) {
                return;
            }
            Properties p = new Properties();
            p.load(is);

            for (Enumeration<?> i = p.propertyNames(); i.hasMoreElements(); ) {
                String name = (String) i.nextElement();
                String value = p.getProperty(name);
                if (name.equals("logLevel")) {
                    if (!Log.setLogLevelByName(value))
                        Log.w("Ignoring unknown logLevel " + value);
                }
                else if (name.equals("server")) {
                    Log.d("Server: " + value);
                    try {
                        setServer(value);
                    }
                    catch(MalformedURLException e) {
                        Log.e("Illegal " + name, e);
                    }
                }
                else if (name.equals("cache_dir")) {
                    cache_dir = value;
                }
                else
                    Log.w("Ignoring unknown property " + name);
            }
        }
        catch(IOException e) {
            Log.xv("loadFromProperties", e);
        }
    }    

    static Settings sInstance;
}
