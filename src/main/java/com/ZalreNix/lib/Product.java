/*
 * Plain holder for one product: its id, title, description, price text and numeric price, in
 * public fields the constructor fills.
 */
package com.ZalreNix.lib;

public class Product {
    public String mPid;
    public String mTitle;
    public String mDesc;
    public String mPriceStr;
    public float mPriceVal;

    public Product(String pPid, String pTitle, String pDesc, String pPriceStr, float pPriceVal) {
        mPid = pPid;
        mTitle = pTitle;
        mDesc = pDesc;
        mPriceStr = pPriceStr;
        mPriceVal = pPriceVal;
    }
}
