package com.renvadex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class MainFragment extends Fragment{
    public static final String TAG = "MainFragment";
    
    protected static final String ARG_POSITION = "position";
    protected static final String ARG_IDENTIFIER = "identifier";
    protected static final String ARG_START_URL = "startUrl";

    
    protected int position;
    protected String startUrl;
    protected String key;
    
    /**
     * This is a static registry shared by every fragment and keyed only by position. A later
     * fragment with the same position replaces the entry, and onDestroy removes the entry only
     * while it still holds this fragment.
     */
    private static Map<Integer, MainFragment> fragments = new HashMap<Integer, MainFragment>();
    public static MainFragment getMainFragment(int position){
        return fragments.get(position);
    }
    public static Map<Integer, MainFragment> getFragments(){
        return fragments;
    }
    
    /**
     * The no-op bodies here are defaults. Subclasses override them when they have content to act
     * on.
     */
    public void loadUrl(String url){
        
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so fragments have to be built through a factory that
        // sets these keys.
        position = getArguments().getInt(ARG_POSITION);
        startUrl = getArguments().getString(ARG_START_URL);
        key = getArguments().getString(ARG_IDENTIFIER);
        getFragments().put(position, this);
    }
    @Override
    public void onDestroy() {
        fragments.remove(position, this);
        super.onDestroy();
    }

    public String getStartUrl(){
        return startUrl;
    }
    public int getScrollY(){
        return 0;
    }
    public void toTop() {
        
    }
    public void addConsumedBackKey() {
        
    }
    public void removeConsumedBackKey() {
        
    }
    public boolean consumeBackKeyIfHas() {
        return false;
    }

}
