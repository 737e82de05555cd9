// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry), a plain
// stand-in of the share service: the platforms the screens share to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ,
    QZONE
}
