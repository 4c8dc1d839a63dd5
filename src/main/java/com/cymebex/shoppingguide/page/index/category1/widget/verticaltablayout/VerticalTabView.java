/*
 * A side-bar tab label that keeps its own checked flag and repaints itself from it: color_white
 * background with color_theme text when checked, color_bg background with color_text when not.
 */
package com.cymebex.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1177416.R;

/**
 * 左侧栏的一个标签：选中为白底主题色字，未选中为灰底深色字
 */
public class VerticalTabView extends TextView {
    private boolean checked;

    public VerticalTabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Calling setChecked here, rather than relying on the field's default of false, is what
        // applies the unchecked colours to a new tab.
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setBackgroundColor(getResources().getColor(checked ? R.color.color_white : R.color.color_bg));
        setTextColor(getResources().getColor(checked ? R.color.color_theme : R.color.color_text));
    }

    public boolean isChecked() {
        return checked;
    }
}
