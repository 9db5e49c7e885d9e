// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served here): the popup's content, shown in a
// plain Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupStatus;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo;
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    protected Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout inflated into the popup before onCreate; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, when the content exists and before it is first shown. */
    protected void onCreate() {
    }

    public void show() {
        if (dialog == null) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this);
            }
            onCreate();
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            // a tap outside or back closes the dialog too
            dialog.setOnDismissListener(d -> popupStatus = PopupStatus.Dismiss);
        }
        dialog.show();
        popupStatus = PopupStatus.Show;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        popupStatus = PopupStatus.Dismiss;
    }
}
