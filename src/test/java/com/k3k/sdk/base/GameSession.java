package com.k3k.sdk.base;

import android.app.Activity;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Plays the game's part in the tests: an activity, a listener that keeps each response, the start. */
public abstract class GameSession {

    /** "sdkName type response", in the order they came. */
    protected final List<String> responses = new ArrayList<>();
    protected Activity mActivity;

    @Before
    public void start() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.setListener((sdkName, type, response) -> responses.add(sdkName + " " + type + " " + response));
        SDKManager.init(mActivity);
        SDKManager.onCreate();
    }
}
