/*
 * Wraps the Unity Ads SDK as a myPlayable ad source for an interstitial placement (type 0) and a
 * rewarded placement (type 1). The constructor publishes the object in the static Instance.
 * InitUnityAds uses it to initialize the SDK once, registering this object as the listener.
 * ShowAdInterstitial shows an ad when its placement is ready, pausing music and recording
 * m_bShowing and m_nShowType; otherwise it sends event 13 with the type at once. The SDK callbacks
 * onUnityAdsFinish and onUnityAdsError later resume music, clear m_bShowing and send event 13.
 */
package com.jaldaria.dgame.dGameAppAndroidCore;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class myPlayableUnity extends myPlayable implements IUnityAdsListener {
    /**
     * Set by the constructor, so it refers to the most recently constructed instance; InitUnityAds
     * does nothing while it is null.
     */
    public static myPlayableUnity Instance;
	protected String TAG="Uads";

	/**
	 * Set before the SDK call, so it stays true even if initialization later fails; showing and
	 * availability checks use it as their gate.
	 */
	protected boolean m_bInited;
	protected boolean m_bShowing;
	/**
	 * Lets onUnityAdsError report event 13 for the right type, because that callback gets no
	 * placement id.
	 */
	protected int m_nShowType;

	public myPlayableUnity() {
		Instance = this;
	}

	@Override
	public void Init(Activity activity) {
		super.Init(activity);
	}

	protected void _Init() {
		// Makes repeated InitUnityAds calls initialize the SDK only once.
		if(!m_bInited) {			
			m_bInited = true;
			UnityAds.initialize(m_activity, myConfig.UNITY_GAME_ID, this);
			Log.i(TAG,"init sdk "+ myConfig.UNITY_GAME_ID);
		}
	}

	public static void InitUnityAds() {
		if(Instance!=null)		{			
			Instance._Init();
		}
	}

	@Override
	public void ShowAdInterstitial(int type ) {
		Log.i(TAG,"ShowAdInterstitial "+ type);
    	// Before initialization no ad can show, so the request is answered at once with event 13
    	// for the same type, as on the other paths that show nothing.
    	if(!m_bInited)
    	{
    		dGameAppAndroidLib.sendEvent(13, type, 0.0f, 0.0f, null, null);
			return;
    	}
    	// Any type other than 0 or 1 does nothing and sends no event.
    	if(type==0)
    	{
			if (UnityAds.isReady(myConfig.UNITY_INTERSTITIAL_ID)) {
				dGameAppAndroidView.Instance.PauseMusic();
				m_bShowing=true;
				m_nShowType=type;
				if (myConfig.UNITY_INTERSTITIAL_ID.length() > 0)
					UnityAds.show(m_activity, myConfig.UNITY_INTERSTITIAL_ID);
				else 
					dGameAppAndroidLib.sendEvent(13, type, 0.0f, 0.0f, null, null);
			}else
				dGameAppAndroidLib.sendEvent(13, type, 0.0f, 0.0f, null, null);
    	}else if(type==1)
    	{
			if (UnityAds.isReady(myConfig.UNITY_REWARDED_ID)) {
				dGameAppAndroidView.Instance.PauseMusic();
				m_bShowing=true;
				m_nShowType=type;
				if (myConfig.UNITY_REWARDED_ID.length() > 0)
					UnityAds.show(m_activity, myConfig.UNITY_REWARDED_ID);
				else
					dGameAppAndroidLib.sendEvent(13, type, 0.0f, 0.0f, null, null);
			}else
				dGameAppAndroidLib.sendEvent(13, type, 0.0f, 0.0f, null, null);

		}
	}


    @Override
    public boolean isInterstitialAvailable(int type) {
    	if(!m_bInited)return false;
    	if(type==0)
    	{
    		Log.i(TAG,"isInterstitialAvailable "+ type+" "+UnityAds.isReady(myConfig.UNITY_INTERSTITIAL_ID));
    		return UnityAds.isReady(myConfig.UNITY_INTERSTITIAL_ID);
    	}else if(type==1)
    	{
    		Log.i(TAG,"isInterstitialAvailable "+ type+" "+UnityAds.isReady(myConfig.UNITY_REWARDED_ID));
    		return UnityAds.isReady(myConfig.UNITY_REWARDED_ID);
    	}
    	// Types other than 0 and 1 have no placement.
    	return false;
    }


    @Override
    public boolean isInterstitialShowing(int type) {
        
        // Ignores type: true while any ad started by ShowAdInterstitial has neither finished nor
        // failed.
        return m_bShowing;
    }


	@Override
	public void onUnityAdsReady(String placementId) {
		Log.i(TAG,"onUnityAdsReady "+ placementId);
	}

	@Override
	public void onUnityAdsStart(String placementId) {
		Log.i(TAG,"onUnityAdsStart "+ placementId);
	}

	@Override
	public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
		Log.i(TAG,"onUnityAdsFinish "+ placementId);
		dGameAppAndroidView.Instance.ResumeMusic();
		m_bShowing=false;
		// Static field shared with myPlayableTT; it records when this ad closed.
		myPlayableTT.m_lastCloseVideoTime = System.currentTimeMillis();
		// The type is recovered from the placement id: the interstitial id gives 0, and any other
		// id gives 1. The finish state is not checked, so skipped and completed ads send the same
		// event.
		if(placementId.equals(myConfig.UNITY_INTERSTITIAL_ID))dGameAppAndroidLib.sendEvent(13, 0, 0.0f, 0.0f, null, null);
		else dGameAppAndroidLib.sendEvent(13, 1, 0.0f, 0.0f, null, null);
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
		Log.i(TAG,"onUnityAdsError "+ message);
		// A show that fails ends here instead of in onUnityAdsFinish: music is resumed and event
		// 13 sent with the shown type.
		if(m_bShowing) {
			dGameAppAndroidView.Instance.ResumeMusic();
			dGameAppAndroidLib.sendEvent(13, m_nShowType, 0.0f, 0.0f, null, null);
		}
		m_bShowing=false;
	}
}
