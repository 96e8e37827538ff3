/*
 * A LinearLayout that finds its title and subtitle TextViews once inflation ends, then sets both
 * texts through bindTo.
 */
package com.cylato;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title over a subtitle; its two TextViews are its children in the layout.
 */
public class HeaderView extends LinearLayout {

    TextView title;
    TextView subTitle;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children exist only after inflation, so the lookups wait until here; before this runs both
     * fields are still null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = (TextView) findViewById(R.id.header_view_title);
        subTitle = (TextView) findViewById(R.id.header_view_sub_title);
    }

    public void bindTo(String title, String subTitle) {
        this.title.setText(title);
        this.subTitle.setText(subTitle);
    }
}
