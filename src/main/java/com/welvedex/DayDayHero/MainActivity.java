/*
 * Sets up the entry activity by loading a native library and registering app settings and billing,
 * analytics and social objects before the base activity's own creation runs.
 */
package com.welvedex.DayDayHero;

import android.graphics.Color;
import android.os.Bundle;

import com.ZalreNix.lib.ZalreNixActivity;
import com.ZalreNix.lib.ZalreNixAnalyticsFlurry;
import com.ZalreNix.lib.ZalreNixBillingMM;
import com.ZalreNix.lib.ZalreNixComponents;
import com.ZalreNix.lib.ZalreNixSocialWeChat;
import com.ZalreNix.lib.ZalreNixSocialWeibo;

/**
 * Entry activity that configures the ZalreNix components for this app.
 */
public class MainActivity extends ZalreNixActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Loads libALittleWar2.so through JNI; if it is missing, UnsatisfiedLinkError stops
		// onCreate before any of the setup below.
		System.loadLibrary("ALittleWar2");
		
		// 设置Bundle Id
		setBundleStringId(R.string.bundle_id);
		
		// 设置启动图
		setStartupImgId(R.drawable.startup, Color.BLACK, false);
		
		// 设置支付类型
		super.setAppParam("PAY_TYPE", "CHINA_MM");
		// 设置计费对象
		ZalreNixComponents.getInstance().setBillingObject(new ZalreNixBillingMM());
		
		// 增加分析对象
		ZalreNixComponents.getInstance().addAnalyticsSDK(new ZalreNixAnalyticsFlurry());
		
		// 增加社交对象
		ZalreNixComponents.getInstance().addSocialObject(new ZalreNixSocialWeChat());
		ZalreNixComponents.getInstance().addSocialObject(new ZalreNixSocialWeibo());
		
		// Called last, after every setting above has been registered.
		super.onCreate(savedInstanceState);
	}
}
