// Stand-in for XPopup's AttachListPopupView (com.lxj.xpopup, not served here): a list of items with icons
// shown under popupInfo.atView; a tap reports the item and closes the popup.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends BasePopupView {

    private String[] data;
    private int[] iconIds;
    private OnSelectListener selectListener;

    public AttachListPopupView(Context context) {
        super(context);
    }

    public void setStringData(String[] data, int[] iconIds) {
        this.data = data;
        this.iconIds = iconIds;
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    protected void onCreate() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(data[i]);
            if (iconIds != null && i < iconIds.length) {
                item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            }
            item.setCompoundDrawablePadding(24);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(36, 24, 48, 24);
            item.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onSelect(position, data[position]);
                }
                dismiss();
            });
            list.addView(item);
        }
        addView(list);
    }

    @Override
    public void show() {
        super.show();
        // The list always opens with its top-left corner at the left edge and bottom edge of
        // atView, with no check that it fits on screen; XPopup's attach popups instead open above
        // the anchor when there is too little room below it.
        if (popupInfo != null && popupInfo.atView != null) {
            int[] location = new int[2];
            popupInfo.atView.getLocationOnScreen(location);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.TOP | Gravity.START);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = location[0];
            params.y = location[1] + popupInfo.atView.getHeight();
            window.setAttributes(params);
        }
    }
}
