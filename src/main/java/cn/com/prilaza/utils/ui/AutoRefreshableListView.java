/*
 * A ListView that requests more data when scrolling stops at the last row, and shows a tappable
 * loading footer when the list holds at least a page. onScroll records the last visible position.
 * onScrollStateChanged fires the registered action once that position equals the adapter's last
 * index, is at least 5, and no load is pending. It then sets isAutoLoading until loadFooterUnlock
 * clears it. setAdapter rebuilds the footer on each call and checks for an action, so
 * setAutoLoadDataAction must come before setAdapter for the footer to appear.
 */
package cn.com.prilaza.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class AutoRefreshableListView extends ListView implements AbsListView.OnScrollListener
{

    public interface AutoLoadDataAction
    {
        void doAction(AutoRefreshableListView listView);
    }

    /**
     * Updated on every scroll callback. Zero blocks auto loading, even when position 0 is the last
     * row.
     */
    int lastPositionIndex = 0;

    /**
     * Loads need a last visible index of at least 5, and the footer is added only for 6 or more
     * items.
     */
    final private static int PAGE_SIZE = 6;

    AutoLoadDataAction autoLoadDataAction = null;

    RelativeLayout footerLayout = null;

    public LoadingRefreshView footerView = null;

    ProgressBar footerProgressBar = null;

    /**
     * Set just before the action runs and cleared only by loadFooterUnlock. The footer's click
     * path does not touch this flag and relies on the footer's own isLoading instead.
     */
    boolean isAutoLoading = false;

    Context context;

    public AutoRefreshableListView(Context context)
    {
        this(context, null);
    }

    public AutoRefreshableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        setOnScrollListener(this);

    }

    public AutoRefreshableListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        setOnScrollListener(this);
    }

    public void loadFooterUnlock()
    {
        this.isAutoLoading = false;

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        lastPositionIndex = getLastVisiblePosition();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (autoLoadDataAction != null && !isAutoLoading && lastPositionIndex != 0)
        {

            // Once a footer is added, getAdapter returns the wrapping adapter, whose count
            // includes the footer row. With 10 data rows plus the footer the count is 11, so a
            // load fires when position 10, the footer, is the last visible row.
            int newPosition = getAdapter().getCount() - 1;
            if (lastPositionIndex == newPosition && lastPositionIndex >= PAGE_SIZE - 1)
            {

                this.isAutoLoading = true;
                autoLoadDataAction.doAction(this);


            }
        }

    }

    /**
     * Each call drops the old footer and adds a new one only when the adapter holds a full page (6
     * or more items) and a load action is set; a null adapter clears the list. The footer is added before super.setAdapter because
     * ListView on older platform levels accepts footers only before an adapter is set.
     */
    @Override
    public void setAdapter(ListAdapter adapter)
    {

        if (this.footerView != null)
        {
            removeFooterView(footerView);
        }
        if (adapter != null && adapter.getCount() >= PAGE_SIZE && autoLoadDataAction != null)
        {
            createFooterview();


            this.addFooterView(footerView);
            // The new footer is put in its loading look as soon as it is added.
            footerView.showLoadingStatus();
            footerView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Taps are ignored while the footer reports it is loading, so repeated taps
                    // start only one load.
                    if (footerView.isLoading == false)
                    {
                        footerView.showLoadingStatus();
                        autoLoadDataAction.doAction(AutoRefreshableListView.this);
                    }
                }
            });
        }
        else if (this.footerView != null)
        {
            removeFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * Replaces the footerView field rather than returning a view, so setAdapter reads the new
     * footer from the field.
     */
    private void createFooterview()
    {


        this.footerView = new LoadingRefreshView(context, null);

        // Full width and 72 pixels high.
        AbsListView.LayoutParams parms = new LayoutParams(LayoutParams.FILL_PARENT, 72);

        footerView.setLayoutParams(parms);

    }

    public void setAutoLoadDataAction(AutoLoadDataAction autoLoadDataAction)
    {
        this.autoLoadDataAction = autoLoadDataAction;
    }

}
