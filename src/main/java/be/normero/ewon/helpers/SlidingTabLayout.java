/*
 * setViewPager builds one TextView per adapter page into the inner TabStrip and makes each one
 * switch the pager. setSelectedItem stores the position in the strip, recolours the tab texts and
 * scrolls, and TabStrip.onDraw paints the underline at that stored position in the colorizer's
 * colour. The class registers no page listener, so the selection follows a swipe only when the
 * caller calls setSelectedItem.
 */
package be.normero.ewon.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import se.hms.ewon.talk2m.eCatcher.R;

/**
 * One tab for each page title of a ViewPager. Tapping a tab shows its page; the selected tab is
 * underlined in the colour the TabColorizer gives for it.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private final TabStrip tabStrip;
    /**
     * Read only inside setViewPager, so it must be set before that call.
     */
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to the full width, which the weighted tabs need to
        // share the space.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * While no colorizer is set, no underline is drawn.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.colorizer = tabColorizer;
        tabStrip.invalidate();
    }

    /**
     * Builds the tabs anew from the pager's adapter.
     */
    public void setViewPager(final ViewPager viewPager) {
        // Old tabs are removed so a repeated call does not duplicate them.
        tabStrip.removeAllViews();
        // The pager must already have its adapter.
        PagerAdapter adapter = viewPager.getAdapter();
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.century_gothic_std_regular);
        int padding = ActivityUtils.dpToPx(getContext(), 12);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTypeface(typeface);
            tab.setPadding(padding, padding, padding, padding);
            // A final copy of i for the click lambda.
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // Width 0 with weight 1 gives each tab an equal share, e.g. three tabs in 360 px get
            // 120 px each; otherwise each tab takes its text width.
            LinearLayout.LayoutParams params = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tabStrip.addView(tab, params);
        }
        // The first selection comes from the pager's current page.
        setSelectedItem(getContext(), viewPager.getCurrentItem());
    }

    /**
     * Marks the tab at position as the selected one; the others are dimmed.
     */
    public void setSelectedItem(Context context, int position) {
        // Stored even when out of range; onDraw then finds no child and draws nothing.
        tabStrip.selectedPosition = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(ContextCompat.getColor(context, i == position ? R.color.white : R.color.grey));
        }
        // getChildAt returns null for a position outside the tabs, so no scroll happens then.
        View selected = tabStrip.getChildAt(position);
        if (selected != null) {
            // Scrolls so the selected tab's left edge sits at the start, within the scroll view's
            // limits.
            smoothScrollTo(selected.getLeft(), 0);
        }
        // The underline is drawn by the strip, not by this scroll view, so the strip is the one
        // redrawn.
        tabStrip.invalidate();
    }

    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private final int indicatorHeight;
        private TabColorizer colorizer;
        private int selectedPosition;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default; without this the underline would never
            // appear.
            setWillNotDraw(false);
            indicatorHeight = ActivityUtils.dpToPx(context, 3);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(selectedPosition);
            if (selected == null || colorizer == null) {
                return;
            }
            paint.setColor(colorizer.getIndicatorColor(selectedPosition));
            // A bar 3 dp high spans the selected tab's width at the bottom of the strip.
            canvas.drawRect(selected.getLeft(), getHeight() - indicatorHeight, selected.getRight(), getHeight(), paint);
        }
    }
}
