package com.ZalreNix.lib;

// nothing in the app shares or logs in through Weibo yet, so it needs none of the hooks
public class ZalreNixSocialWeibo implements ZalreNixSocialInterface {
}
