// Stand-in for the Umeng QQ zone share content (com.umeng.socialize.media.QZoneShareContent).
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
