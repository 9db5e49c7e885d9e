// Stand-in for XPopup's PopupInfo (com.lxj.xpopup, not served here): the options a popup is shown with.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    /** The view an attach popup is shown under. */
    public View atView;
}
