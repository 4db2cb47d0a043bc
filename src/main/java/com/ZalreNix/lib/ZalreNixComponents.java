/*
 * Process-wide registry, reached through one eagerly built instance, holding a single billing
 * backend, analytics backends keyed by their getType string, and social objects keyed by class.
 * Adding an object whose type or class is already present replaces the old one, and for social
 * objects keeps its first place in the iteration order.
 */
package com.ZalreNix.lib;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ZalreNixComponents {
    private static ZalreNixComponents mInstance = new ZalreNixComponents();

    private ZalreNixBillingInterface mBillingObj = null;
    private HashMap<String, ZalreNixAnalyticsInterface> mAnalyticsSDKs = new HashMap<>();
    // keyed by class: a re-created activity registers the same objects again
    private LinkedHashMap<Class<?>, ZalreNixSocialInterface> mSocialObjs = new LinkedHashMap<>();

    public static ZalreNixComponents getInstance() {
        return mInstance;
    }

    public void setBillingObject(ZalreNixBillingInterface pObj) {
        mBillingObj = pObj;
    }

    public ZalreNixBillingInterface getBillingObject() {
        return mBillingObj;
    }

    public void addAnalyticsSDK(ZalreNixAnalyticsInterface pObj) {
        mAnalyticsSDKs.put(pObj.getType(), pObj);
    }

    public ZalreNixAnalyticsInterface getAnalyticsSDK(String pType) {
        // Returns null for a type never added, such as "NONE".
        return mAnalyticsSDKs.get(pType);
    }

    public void addSocialObject(ZalreNixSocialInterface pObj) {
        mSocialObjs.put(pObj.getClass(), pObj);
    }

    public Collection<ZalreNixSocialInterface> getSocialObjects() {
        return mSocialObjs.values();
    }
}
