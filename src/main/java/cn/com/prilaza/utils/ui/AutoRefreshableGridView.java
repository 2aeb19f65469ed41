/*
 * A GridView that asks its owner for more data when a scroll gesture settles on the last item.
 * onScroll records the last visible position on every scroll callback. onScrollStateChanged
 * compares that position with the adapter's last index. When they match, at least a page of 12
 * items is shown and no load is pending, it sets isAutoLoading and calls the registered action.
 * The owner must call loadFooterUnlock once its load finishes, or no later load fires.
 * setMyAdapter keeps the adapter and builds a footer view without calling setAdapter, so the
 * grid's own adapter has to be set separately.
 */
package cn.com.prilaza.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.prilaza.adapter.KutuAdapter;

public class AutoRefreshableGridView extends GridView implements AbsListView.OnScrollListener
{

    public interface AutoLoadDataAction
    {
        void doAction(AutoRefreshableGridView gridView);
    }

    private KutuAdapter adapter;

    /**
     * Last visible adapter position from the latest onScroll. A value of 0 also blocks loading, so
     * a grid whose last visible position is 0 never asks for more.
     */
    int lastPositionIndex = 0;

    /**
     * The last visible index must be at least 11 to trigger a load, so a grid holding fewer than
     * 12 items never asks for more.
     */
    final private static int PAGE_SIZE = 12;

    AutoLoadDataAction autoLoadDataAction = null;

    RelativeLayout footerLayout = null;

    ProgressBar footerProgressBar = null;

    /**
     * Set when a load is requested and cleared only by loadFooterUnlock. While it is true, further
     * scroll stops are ignored.
     */
    public boolean isAutoLoading = false;

    public LoadingRefreshView footerView = null;

    Context context;

    public AutoRefreshableGridView(Context context)
    {
        this(context, null);
    }

    public AutoRefreshableGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        setOnScrollListener(this);

    }

    public AutoRefreshableGridView(Context context, AttributeSet attrs, int defStyle)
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
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
        int totalItemCount)
    {
        lastPositionIndex = getLastVisiblePosition();

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

        if (autoLoadDataAction != null && !isAutoLoading && lastPositionIndex != 0)
        {
            // With 24 items, newPosition is 23. A load fires only when the last visible position
            // is 23, and 23 is at least 11, so the page check passes.
            int newPosition = getAdapter().getCount() - 1;
            if (lastPositionIndex == newPosition && lastPositionIndex >= PAGE_SIZE - 1)
            {
                this.isAutoLoading = true;
                autoLoadDataAction.doAction(this);
            }
        }

    }

    public void setMyAdapter(KutuAdapter adapter)
    {
        this.invalidate();

        this.footerView = createFooterview();


        this.adapter = adapter;
    }

    public void setAutoLoadDataAction(AutoLoadDataAction autoLoadDataAction)
    {
        this.autoLoadDataAction = autoLoadDataAction;
    }

    private LoadingRefreshView createFooterview()
    {


        footerView = new LoadingRefreshView(context, null);

        // The footer fills the width and is 72 pixels tall, since these layout params take pixels.
        AbsListView.LayoutParams parms = new LayoutParams(LayoutParams.FILL_PARENT, 72);
        footerView.setLayoutParams(parms);

        return footerView;

    }


}
