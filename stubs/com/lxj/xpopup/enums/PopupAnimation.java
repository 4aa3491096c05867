// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): the animations the app's animators read.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateAlphaFromLeft,
    TranslateAlphaFromRight,
    TranslateAlphaFromTop,
    TranslateAlphaFromBottom
}
