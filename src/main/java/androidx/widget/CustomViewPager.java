/*
 * A ViewPager whose swiping can be switched off at runtime: while canScroll is false, both
 * onTouchEvent and onInterceptTouchEvent return false, so the pager neither handles nor steals
 * touch events and children still receive them.
 */
package androidx.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes normally until setCanScroll(false) is called; scrollTo does
     * not consult the flag.
     */
    private boolean canScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }


    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScroll) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if (canScroll) {
            return super.onInterceptTouchEvent(event);
        } else{
            return false;
        }

    }


}
