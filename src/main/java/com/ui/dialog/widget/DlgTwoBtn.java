/*
 * A dialog button bar that binds its cancel and confirm TextView children once inflated, then
 * forwards text, color and click listeners to them through its setters. Every setter dereferences
 * a field that stays null until onFinishInflate runs, so call them only on an inflated instance.
 */
package com.ui.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.splits.installer.R;

public class DlgTwoBtn extends LinearLayout {

    private TextView cancelButton;
    private TextView sureButton;

    /**
     * Layout inflation needs this two-argument constructor to create the view from an XML tag.
     */
    public DlgTwoBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both ids must name TextView children of this layout, or these lookups fail.
        cancelButton = findViewById(R.id.dlg_two_btn_cancel);
        sureButton = findViewById(R.id.dlg_two_btn_sure);
    }

    public void setCancelText(CharSequence cancelText) {
        cancelButton.setText(cancelText);
    }

    public void setSureText(CharSequence sureText) {
        sureButton.setText(sureText);
    }

    /**
     * The color is a packed ARGB value, not a color resource id.
     */
    public void setCancelColor(int color) {
        cancelButton.setTextColor(color);
    }

    public void setSureColor(int color) {
        sureButton.setTextColor(color);
    }

    public void setCancelClick(View.OnClickListener onClickListener) {
        cancelButton.setOnClickListener(onClickListener);
    }

    public void setSureClick(View.OnClickListener onClickListener) {
        sureButton.setOnClickListener(onClickListener);
    }

}
