/*
 * Native activity that acts as the Java side of a native game. It stores the live instance in a
 * static field so that static helpers called from native code can reach a context. It forwards
 * lifecycle events and activity results to the billing, social, game kit, audio, ad banner and
 * analytics components, and offers device, app, network, preference and dialog queries. The
 * startup splash dialog appears only if setStartupImgId ran before onCreate. Message box and edit
 * dialog requests travel as Messages to the handler, and the user's answers come back to native
 * code through handleMsgBtn and handleEditDidEnd.
 */
package com.ZalreNix.lib;

import android.app.NativeActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.WindowManager;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class ZalreNixActivity extends NativeActivity {
    /**
     * Set by the constructor and read by every static helper below, so those helpers need an
     * activity to have been constructed; a later instance replaces an earlier one.
     */
    private static ZalreNixActivity mActivity;

    /**
     * Analytics SDK objects keyed by type string and filled by analyticsStartSession; each type is
     * added at most once, and the lifecycle and analytics broadcasts walk all of them.
     */
    private HashMap<String, ZalreNixAnalyticsInterface> mAnalyticsObjs = new HashMap<>();
    /**
     * Key/value strings written by setAppParam and read by getAppParam, which turns a missing key
     * into an empty string.
     */
    private HashMap<String, String> mCustomParams = new HashMap<>();
    private ZalreNixHandler mHandler;

    private Bundle mSavedInstanceState;
    private ExitInterface mExitInterface = null;
    private ZalreNixStartupDialog mStartupDlg = null;

    /**
     * -1 means no splash; any other value makes onCreate show the startup dialog and lets
     * hideStartupDlg dismiss it.
     */
    private int mStartupImgId = -1;
    private int mStartUpBgClr = Color.BLACK;
    private boolean mStartupImgStretch = false;

    private String mFilesDirPath;
    /**
     * String resource id for the app name; 0 makes getAppName fall back to the package label.
     */
    private int mBundleStringId = 0;

    public ZalreNixActivity(){
        // The instance is published from the constructor, so getInstance can return it before
        // onCreate has run, while mHandler and mFilesDirPath are still null.
        mActivity = this;
    }

    public static ZalreNixActivity getInstance() {
        return mActivity;
    }

    public Bundle getSavedInstanceState(){
        return mSavedInstanceState;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so other components can read the restore bundle through getSavedInstanceState; it
        // is null on a fresh start.
        mSavedInstanceState = savedInstanceState;

        // Checked here, so setStartupImgId must have been called before this point for the splash
        // to show.
        if(mStartupImgId != -1) {
            mStartupDlg = new ZalreNixStartupDialog(this, mStartUpBgClr, mStartupImgStretch);
            // setCancelable(false) stops the back key and outside touches from closing it, and the
            // key listener consumes no keys, so only hideStartupDlg closes it.
            mStartupDlg.setCancelable(false);
            mStartupDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            mStartupDlg.show();
        }

        mHandler = new ZalreNixHandler();
        File	filesDir = getFilesDir();
        // mkdirs makes sure the private files directory exists before its path is cached for
        // getFilesDirPath.
        filesDir.mkdirs();
        mFilesDirPath = filesDir.getPath();

        // keep screen on
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy(){
        // Billing, game kit and audio are torn down before the superclass destroys the native
        // side.
        ZalreNixBillingCore.getCore().onDestroy();
        ZalreNixGameKitCore.getCore().onDestroy();
        ZalreNixAudio.Destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After the superclass pauses, each started analytics SDK is paused, then the audio,
        // social and ad banner cores.
        for(Object m: mAnalyticsObjs.keySet()) {
            ZalreNixAnalyticsInterface val = mAnalyticsObjs.get(m);
            val.onPause();
        }
        ZalreNixAudio.getInstance().onPause();
        ZalreNixSocialCore.getCore().onPause();
        ZalreNixAdBannerCore.getCore().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes in the same order as onPause: the analytics SDKs first, then audio, social and
        // ad banners.
        for(Object m: mAnalyticsObjs.keySet()) {
            ZalreNixAnalyticsInterface val = mAnalyticsObjs.get(m);
            val.onResume();
        }
        ZalreNixAudio.getInstance().onResume();
        ZalreNixSocialCore.getCore().onResume();
        ZalreNixAdBannerCore.getCore().onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the billing, social and game kit cores in that order; no request
        // code is filtered here.
        ZalreNixBillingCore.getCore().onActivityResult(requestCode, resultCode, data);
        ZalreNixSocialCore.getCore().onActivityResult(requestCode, resultCode, data);
        ZalreNixGameKitCore.getCore().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        ZalreNixSocialCore.getCore().onSaveInstanceState(outState);
    }

    /**
     * The dismissal is posted to the UI thread because dialogs must be touched there, which lets
     * callers on any thread use this.
     */
    public static void hideStartupDlg(){
        if(mActivity.mStartupImgId != -1){
            mActivity.runOnUiThread(new Runnable(){
                @Override
                public void run(){
                    mActivity.mStartupDlg.dismiss();
                    mActivity.mStartupDlg = null;
                }
            });
        }
    }

    public int  getStartupImgId(){
        return mStartupImgId;
    }

    public void setBundleStringId(int pID){
        mBundleStringId = pID;
    }

    /**
     * Takes effect only if called before onCreate; pBgClr is a colour int like the Color.BLACK
     * default, and pStretch is passed on to the dialog.
     */
    public void setStartupImgId(int pID, int pBgClr, boolean pStretch){
        mStartupImgId = pID;
        mStartUpBgClr = pBgClr;
        mStartupImgStretch = pStretch;
    }

    public static String getFilesDirPath(){
        return mActivity.mFilesDirPath;
    }

    /**
     * Reads the Wi-Fi MAC address; if Wi-Fi is off it is turned on just long enough to read the
     * connection info and then turned off again.
     */
    public static String getMacAddress(){
        WifiManager wifi = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
        String strMac;

        if(wifi.isWifiEnabled()) {
            WifiInfo info = wifi.getConnectionInfo();
            strMac = info.getMacAddress();
        }
        else{
            wifi.setWifiEnabled(true);
            WifiInfo info = wifi.getConnectionInfo();
            strMac = info.getMacAddress();
            wifi.setWifiEnabled(false);
        }
        return strMac;
    }
    public static String getAppName(){
        // Prefers the string resource set by setBundleStringId; when the id is 0 or the string is
        // empty it falls back to the package label, and to "(unknown)" if the package lookup
        // fails.
        String appName=mActivity.mBundleStringId != 0 ? mActivity.getString(mActivity.mBundleStringId) : "";
        if(appName.equals("")){
            PackageManager pm = mActivity.getApplicationContext().getPackageManager();
            ApplicationInfo ai = null;
            try {
                ai = pm.getApplicationInfo( mActivity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            appName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
        }
        return appName;
    }
    /**
     * Always uses the package label and ignores the bundle string id.
     */
    public static String getAppTitle(){
        PackageManager pm = mActivity.getApplicationContext().getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo( mActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
    }
    public static String getAppVersion(){
        PackageManager pm = mActivity.getApplicationContext().getPackageManager();
        // "1.0" is kept only when the lookup throws; a package without a versionName makes this
        // return null.
        String appVer = "1.0";
        try {
            appVer = pm.getPackageInfo(mActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) { }

        return appVer;
    }
    public static String getTimeZone(){
        // Long display name of the default zone in the default locale, not a zone ID.
        return TimeZone.getDefault().getDisplayName();
    }
    public static String getDeviceName(){
        return android.os.Build.MODEL;
    }
    public static String getOsVersion(){
        return android.os.Build.VERSION.RELEASE;
    }
    public static String getCountryCode(){
        return Locale.getDefault().getCountry();
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics of the default display as currently rotated, so width and height swap when the
        // device turns.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Log.d("ccLOG", "ScreenWidth = " + dm.widthPixels);
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Log.d("ccLOG","ScreenHeight = " + dm.heightPixels);
        return dm.heightPixels;
    }

    public static int isLandscape() {
        int rotation = ((WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        // Returns 1 for a 90 or 270 degree rotation and 0 for 0 or 180; rotation is relative to
        // the display's natural orientation, so a device whose natural orientation is landscape
        // reports 0 while in landscape.
        return !(rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) ? 1 : 0;
    }

    /**
     * Returns 1 when a registered exit handler was shown and 0 when none is set.
     */
    public static int showExit(){
        int ret = 0;
        if(mActivity.mExitInterface != null){
            mActivity.mExitInterface.onShow();
            ret = 1;
        }
        return ret;
    }

    public static void scaleImage(String pImgFile, float pScale){
    }

    public void setExitInterface(ExitInterface pImpl){
        mExitInterface = pImpl;
    }

    public interface ExitInterface{
        void onShow();
    }

    /**
     * finish runs on the UI thread and ends the activity without killing the process, unlike
     * killMe.
     */
    public static void terminateProcess(){
        getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().finish();
            }
        });
    }

    public static void killMe(){
        getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ends the process at once, so no further lifecycle callbacks such as onDestroy
                // run.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    public static void restartMe(){
        // Launches the home screen as a new task, then calls System.exit without waiting for
        // anything else.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getInstance().startActivity(intent);
        System.exit(0);
    }

    public ZalreNixHandler getHandler(){
        return mHandler;
    }

    /**
     * A missing key yields an empty string, never null.
     */
    public static String getAppParam(String pKey){
        String val = getInstance().mCustomParams.get(pKey);
        if(val == null)
            val = "";
        return val;
    }

    public void setAppParam(String pKey, String pValue){
        mCustomParams.put(pKey, pValue);
    }

    public static void showMessageBox(String pTitle, String pMsg, String pOkay, String pCancel){
        Message msg = new Message();
        // mHandler is set only in onCreate, so these dialog requests need onCreate to have run;
        // the what code 257 travels with a MsgBoxMessage.
        msg.what = 257;
        msg.obj = new ZalreNixHandler.MsgBoxMessage(pTitle, pMsg, pOkay, pCancel);
        mActivity.mHandler.sendMessage(msg);
    }
    public static void showEditDlg(String pText, String pHint, int pKbType, int pPassword, int pMaxLength, int pLeft, int pTop, int pRight){
        Message msg = new Message();
        // Same route with code 258 and an EditDialogMessage carrying the text, hint, keyboard
        // type, password flag as int, max length, and the left, top and right positions.
        msg.what = 258;
        msg.obj = new ZalreNixHandler.EditDialogMessage(pText, pHint, pKbType, pPassword, pMaxLength, pLeft, pTop, pRight);
        mActivity.mHandler.sendMessage(msg);
    }

    public static void handleMsgBtn(int Idx){
        // Passes the pressed button index straight to native code.
        nativeMsgBtn(Idx);
    }

    public static void handleEditDidEnd(){
        // Reads the static text and done-key flag held by ZalreNixEditDialog, so it has to run
        // after the dialog has updated them.
        nativeEditDidEnd(ZalreNixEditDialog.mInputBoxValue, ZalreNixEditDialog.mDoneKey);
    }

    /**
     * Returns 1 when an active network exists and reports available; otherwise 0, including when
     * the lookup throws, for example without network-state permission.
     */
    public static int networkReachable(){
        int ret = 0;
        try {
            ConnectivityManager manager = (ConnectivityManager)mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if(info != null && info.isAvailable())
                ret = 1;
        }
        catch(Exception e){
        }
        return ret;
    }

    public static void openURL(String pUrl){
        // ACTION_VIEW lets the system choose a handler for the URI scheme; startActivity throws if
        // no app can handle it.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl));
        mActivity.startActivity(web);
    }

    public static void writePreference(String pKey, String pValue){
        // Both preference helpers share the private "user_info" file; commit writes synchronously
        // on the calling thread.
        SharedPreferences sp = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(pKey, pValue);
        editor.commit();
    }
    public static String readPreference(String pKey){
        SharedPreferences sp = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // An absent key reads as an empty string.
        return sp.getString(pKey, "");
    }

    public static void analyticsStartSession(String pType, String pApiKey){
        // A type already in the map is ignored, so repeat calls neither restart its session nor
        // change its key; a type the component registry can't supply is skipped silently.
        if( mActivity.mAnalyticsObjs.get(pType) == null ) {
            ZalreNixAnalyticsInterface pObj = ZalreNixComponents.getInstance().getAnalyticsSDK(pType);
            if (pObj != null) {
                pObj.startSession(pApiKey);
                mActivity.mAnalyticsObjs.put(pType, pObj);
            }
        }
    }
    /**
     * Every SDK gets endSession but stays in the map, so later pause/resume and event calls still
     * reach it.
     */
    public static void analyticsEndSession(){
        for(Object m: mActivity.mAnalyticsObjs.keySet()) {
            ZalreNixAnalyticsInterface val = mActivity.mAnalyticsObjs.get(m);
            val.endSession();
        }
    }
    public static void analyticsLogEvent(String pKey, String pInfo){
        for(Object m: mActivity.mAnalyticsObjs.keySet()) {
            ZalreNixAnalyticsInterface val = mActivity.mAnalyticsObjs.get(m);
            val.logForEvent(pKey, pInfo);
        }
    }
    public static void analyticsTraceBegin(String pKey, String pInfo){
        for(Object m: mActivity.mAnalyticsObjs.keySet()) {
            ZalreNixAnalyticsInterface val = mActivity.mAnalyticsObjs.get(m);
            val.traceBegin(pKey, pInfo);
        }
    }
    public static void analyticsTraceEnd(String pKey){
        for(Object m: mActivity.mAnalyticsObjs.keySet()) {
            ZalreNixAnalyticsInterface val = mActivity.mAnalyticsObjs.get(m);
            val.traceEnd(pKey);
        }
    }

    /**
     * Implemented in the native library and called when the user answers a message box or finishes
     * editing.
     */
    private static native void nativeMsgBtn(int Idx);
    private static native void nativeEditDidEnd(String text, boolean doneKey);
}
