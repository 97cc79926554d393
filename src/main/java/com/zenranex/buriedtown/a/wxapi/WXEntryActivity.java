package com.zenranex.buriedtown.a.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 封装分享到微信需要的类
 */
public class WXEntryActivity extends WXCallbackActivity {
}
