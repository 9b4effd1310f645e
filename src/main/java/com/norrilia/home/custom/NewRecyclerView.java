/*
 * A RecyclerView whose height is capped at 240dp while its width follows the parent's spec.
 */
package com.norrilia.home.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.norrilia.util.Util;

public class NewRecyclerView extends RecyclerView {

    private Context context;

    public NewRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public NewRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NewRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The parent's height spec is ignored, so the view may ask for up to 240dp even where the
     * parent offered less. A shorter list wraps to its content. The stored context is used only to
     * turn dp into pixels.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Limit the height to at most 240dp
        int expandSpec = MeasureSpec.makeMeasureSpec(Util.convertDpToPx(240, context), MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
