// Replacement for the B4A runtime: BALayout, the root view of an activity, which places its children at pixel positions.
package anywheresoftware.b4a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Children are placed at their LayoutParams' left/top (or margins) with their width and height. */
public class BALayout extends ViewGroup {
    public BALayout(Context context) {
        super(context);
    }

    /** scale: the display density, also kept as Common.Density. */
    public static void setDeviceScale(float scale) {
        anywheresoftware.b4a.keywords.Common.Density = scale;
    }

    /** Position and size of a child in pixels. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left, top;

        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            this.left = left;
            this.top = top;
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int right = 0, bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            child.measure(childSpec(child.getLayoutParams().width, width),
                    childSpec(child.getLayoutParams().height, height));
            right = Math.max(right, childLeft(child) + child.getMeasuredWidth());
            bottom = Math.max(bottom, childTop(child) + child.getMeasuredHeight());
        }
        ViewGroup.LayoutParams own = getLayoutParams();
        // Inside a scroll view the size is unspecified: the own fixed size, else the extent of the children.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
            width = own != null && own.width >= 0 ? own.width : right;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
            height = own != null && own.height >= 0 ? own.height : bottom;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private static int childLeft(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof LayoutParams)
            return ((LayoutParams) lp).left;
        return lp instanceof MarginLayoutParams ? ((MarginLayoutParams) lp).leftMargin : 0;
    }

    private static int childTop(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof LayoutParams)
            return ((LayoutParams) lp).top;
        return lp instanceof MarginLayoutParams ? ((MarginLayoutParams) lp).topMargin : 0;
    }

    private static int childSpec(int size, int parentSize) {
        if (size >= 0)
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        if (size == ViewGroup.LayoutParams.MATCH_PARENT)
            return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
        return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.AT_MOST);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            int left = childLeft(child), top = childTop(child);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
