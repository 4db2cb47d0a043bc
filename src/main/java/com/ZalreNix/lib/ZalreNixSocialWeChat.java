package com.ZalreNix.lib;

// nothing in the app shares or logs in through WeChat yet, so it needs none of the hooks
public class ZalreNixSocialWeChat implements ZalreNixSocialInterface {
}
