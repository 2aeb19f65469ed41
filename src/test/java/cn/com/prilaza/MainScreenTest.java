/*
 * Robolectric tests cover MainActivity's frame: the five-page ViewFlipper switched by the bottom
 * RadioGroup, how sub-screens and activity results hand control back to a tab, back-key handling,
 * a start without network, and the update prompt. After each step, the tests compare the checked
 * tab id from checkedTab with the displayed flipper child from page. Tests that must deliver
 * intents or results to the running main activity build it through an ActivityController instead
 * of startMain.
 */
package cn.com.prilaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import cn.com.prilaza.activity.home.ChexiDetailActivity;
import cn.com.prilaza.utils.ui.Bottombanner;
import cn.com.prilaza.utils.ui.CustomSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainScreenTest extends AppTestBase {

    private static int checkedTab(MainActivity main) {
        return ((RadioGroup) main.findViewById(R.id.bottombanner_rg)).getCheckedRadioButtonId();
    }

    private static int page(MainActivity main) {
        return ((ViewFlipper) main.findViewById(R.id.main_vf)).getDisplayedChild();
    }

    /**
     * Sends both the down and the up event of one back press, so the activity gets whichever of
     * the two it reacts to. idle() then lets any dialog or popup change settle.
     */
    private static void pressBack(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void startShowsFivePagesBottomBarAndHomeList() {
        MainActivity main = startMain();
        assertEquals(5, ((ViewFlipper) main.findViewById(R.id.main_vf)).getChildCount());
        assertEquals(0, page(main));
        assertNotNull((Bottombanner) main.findViewById(R.id.defaultbottom_layout));
        assertEquals(R.id.home_home_ibtn, checkedTab(main));
        ListView list = main.findViewById(R.id.chexiinfo_listview);
        // Footer rows are subtracted, which leaves the six series of the first page.
        assertEquals(6, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void tabsShowTheirPagesAndSubScreensReturnToTheTappedTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = controller.get();
        int[] tabs = {R.id.home_home_ibtn, R.id.home_kutuicon_ibtn, R.id.home_yuyue_ibtn,
                R.id.home_jisuan_ibtn, R.id.home_more_ibtn};
        // The tabs are clicked from last to first because home is already checked at start. In
        // this order every click changes the tab, page index i matches tab i, and the loop ends
        // back on home.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main, tabs[i]);
            assertEquals(i, page(main));
            assertEquals(tabs[i], checkedTab(main));
        }

        ChexiDetailActivity detail = openSeries(main, 0);
        assertEquals(R.id.home_home_ibtn,
                ((RadioGroup) detail.findViewById(R.id.bottombanner_rg)).getCheckedRadioButtonId());
        // MainActivity is paused and stopped before the detail screen's bottom bar is used. The
        // returned intent then arrives through newIntent plus restart, and the flipper must show
        // page 3, the tab that was tapped.
        controller.pause().stop();
        click(detail, R.id.home_jisuan_ibtn);
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back).restart().resume();
        idle();
        assertEquals(3, page(main));
        assertEquals(R.id.home_jisuan_ibtn, checkedTab(main));
    }

    @Test
    public void seriesNameHandedBackFromAnotherTabShowsItOnHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = controller.get();
        ListView list = main.findViewById(R.id.chexiinfo_listview);
        // Tapping a series row starts a screen for a result. The request intent is kept so a
        // result can be fed back after the user has switched to another tab.
        row(list, 0).findViewById(R.id.chexiinfolist_item).performClick();
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        click(main, R.id.home_jisuan_ibtn);
        controller.pause();
        // While MainActivity is paused, the result brings a series name under
        // INTENT_CHEXINAME_KEY. On resume it switches back to home page 0 and lists the two
        // matching series.
        shadowOf(main).receiveResult(request, android.app.Activity.RESULT_OK,
                new Intent().putExtra("INTENT_CHEXINAME_KEY", "海鸥"));
        controller.resume();
        idle();
        assertEquals(0, page(main));
        assertEquals(R.id.home_home_ibtn, checkedTab(main));
        list = main.findViewById(R.id.chexiinfo_listview);
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void backClosesAnOpenDropdownElseAsksBeforeExit() {
        MainActivity main = startMain();
        click(main, R.id.home_yuyue_ibtn);
        CustomSpinner company = main.findViewById(R.id.yuyue_company);
        company.findViewById(R.id.spinnerbtn).performClick();
        idle();
        // The first back press only closes the open company dropdown and shows no dialog. The
        // second asks before exiting, and its negative button dismisses the dialog without
        // finishing the activity.
        pressBack(main);
        assertFalse(company.mPopupWindow.isShowing());
        assertNull(alert());

        pressBack(main);
        assertEquals("是否确认退出？", alertMessage());
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(alert());
        assertFalse(main.isFinishing());
    }

    @Test
    public void withoutNetworkHomeShowsErrorAndAsksToExit() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the start show the network-plus-exit question together with
        // the home error view.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = startMain();
        assertEquals("网络不好用，请查看网络连接。是否确认退出？", alertMessage());
        View info = main.findViewById(R.id.main_homepage_layout).findViewById(R.id.mPageInfoView);
        assertEquals(View.VISIBLE, info.findViewById(R.id.loadingError).getVisibility());
    }

    @Test
    public void updateCheckShowsAnUpdateOnlyWhenThereIsOneAndReportsDownloads() {
        MainActivity main = startMain();
        // With no update response set, no dialog appears. After setResponse, a fresh start shows
        // the response text. The download listener maps end code 1 to the success toast and code 2
        // to the failure toast.
        assertNull(alert());

        UmengUpdateAgent.setResponse(new UpdateResponse("2.0", "新增车型对比"));
        main = startMain();
        assertEquals("新增车型对比", alertMessage());
        main.mHomePage.mDownloadListener.OnDownloadEnd(1);
        assertEquals("下载成功", toast());
        main.mHomePage.mDownloadListener.OnDownloadEnd(2);
        assertEquals("下载失败", toast());
    }
}
