/*
 * Robolectric tests of the booking page and the saved lists under the More tab, driven through the
 * real views. The dropdowns are filled from the DealerApiStub server, and bookings go both to that
 * server and to the local YuyueDB table. The helpers open a CustomSpinner's popup only when it is
 * not already showing and click rows built by the list's own adapter. Each helper then idles the
 * main looper, so every assertion sees the UI after dependent dropdowns, toasts and started
 * activities have settled.
 */
package cn.com.prilaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.prilaza.activity.gengduo.MoreSecondActivity;
import cn.com.prilaza.activity.home.ChexingActivity;
import cn.com.prilaza.entity.ModelInfo;
import cn.com.prilaza.utils.db.ModelInfoDB;
import cn.com.prilaza.utils.db.YuyueDB;
import cn.com.prilaza.utils.ui.CustomSpinner;

import dealerapi.DealerApiStub;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class BookingTest extends AppTestBase {

    /**
     * Starts the app and switches to the booking page through its bottom-bar button.
     */
    private static MainActivity bookingTab() {
        MainActivity main = startMain();
        click(main, R.id.home_yuyue_ibtn);
        return main;
    }

    /** Opens the dropdown and returns the names it lists. */
    private static ListView open(MainActivity main, int spinnerId) {
        CustomSpinner spinner = main.findViewById(spinnerId);
        // The button is clicked only when the popup does not exist yet or is hidden, so calling
        // open twice leaves it showing.
        if (spinner.mPopupWindow == null || !spinner.mPopupWindow.isShowing()) {
            spinner.findViewById(R.id.spinnerbtn).performClick();
            idle();
        }
        assertTrue(spinner.mPopupWindow.isShowing());
        return spinner.mPopupWindow.getContentView().findViewById(R.id.spinnerlist);
    }

    private static void pick(MainActivity main, int spinnerId, int position) {
        // Idling after the click lets the dependent dropdowns refill before the next pick reads
        // them.
        row(open(main, spinnerId), position).performClick();
        idle();
    }

    private static String content(MainActivity main, int spinnerId) {
        return ((CustomSpinner) main.findViewById(spinnerId)).getContent();
    }

    /**
     * Month is 0-based, as in Calendar; the picker's positive button applies the date to the
     * field.
     */
    private static void chooseDate(MainActivity main, int year, int month, int day) {
        long t = SystemClock.uptimeMillis();
        View time = main.findViewById(R.id.yuyue_time);
        // Only an ACTION_UP is sent, so the field must open the picker on the up event alone.
        time.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        // The latest dialog is taken to be the picker just opened; the cast fails if another
        // dialog showed after it.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Fills every field in dependency order (maker, series, model, then province and city), sets
     * tomorrow's date so the date check passes, and uses a number starting with 139.
     */
    private static MainActivity filledForm() {
        MainActivity main = bookingTab();
        pick(main, R.id.yuyue_company, 1);
        pick(main, R.id.yuyue_chexi, 2);
        pick(main, R.id.yuyue_chexing, 1);
        pick(main, R.id.yuyue_province, 1);
        pick(main, R.id.yuyue_city, 2);
        // Calendar.getInstance follows the real clock, so the date is relative to the day the test
        // runs; add rolls months and years over as needed.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        chooseDate(main, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH),
                tomorrow.get(Calendar.DAY_OF_MONTH));
        ((EditText) main.findViewById(R.id.yuyue_name)).setText("张三");
        ((EditText) main.findViewById(R.id.yuyue_phone)).setText("13912345678");
        return main;
    }

    @Test
    public void dropdownsComeFromTheApiAndDependOnEachOther() throws Exception {
        MainActivity main = bookingTab();
        // Four makers are listed, and picking index 1 decides which series list is asserted below.
        assertEquals(4, open(main, R.id.yuyue_company).getAdapter().getCount());
        pick(main, R.id.yuyue_company, 1);
        assertEquals("东方汽车", content(main, R.id.yuyue_company));
        ListView series = open(main, R.id.yuyue_chexi);
        assertEquals(5, series.getAdapter().getCount());
        assertEquals("锐风", text(row(series, 0), R.id.spinnerlistview_item));
        pick(main, R.id.yuyue_chexi, 3);
        assertEquals("青岚SUV", content(main, R.id.yuyue_chexi));
        assertEquals("2.0L 自动豪华型", text(row(open(main, R.id.yuyue_chexing), 1), R.id.spinnerlistview_item));

        // A maker whose series could not load leaves the old series listed: none has models.
        api.stop();
        // With the server stopped, the series request for this maker fails; a new server is
        // started at once so that later requests succeed.
        pick(main, R.id.yuyue_company, 2);
        api = new DealerApiStub().start();
        pick(main, R.id.yuyue_chexi, 0);
        // Choosing a series with no loaded models shows this alert, keeps the series popup open
        // and leaves the model field blank.
        assertEquals("当前没有可用车型,请重新选择厂商或车系", alertMessage());
        assertTrue(((CustomSpinner) main.findViewById(R.id.yuyue_chexi)).mPopupWindow.isShowing());
        assertEquals("", content(main, R.id.yuyue_chexing));

        pick(main, R.id.yuyue_province, 1);
        // Picking a province fills the city list with that province's cities.
        assertEquals(3, open(main, R.id.yuyue_city).getAdapter().getCount());
        pick(main, R.id.yuyue_city, 0);
        assertEquals("石家庄", content(main, R.id.yuyue_city));
        pick(main, R.id.yuyue_province, 2);
        // Choosing a different province clears the city already chosen.
        assertEquals("", content(main, R.id.yuyue_city));
        assertEquals("济南", text(row(open(main, R.id.yuyue_city), 0), R.id.spinnerlistview_item));

        // A maker with no series at all.
        pick(main, R.id.yuyue_company, 3);
        // This maker has no series, so the series field is emptied.
        assertEquals("西川汽车", content(main, R.id.yuyue_company));
        assertEquals("", content(main, R.id.yuyue_chexi));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void narrowDropdownOpensAsWideAsItIsSet() {
        // The popup already exists here without any open, so its width is fixed when the page is
        // set up.
        CustomSpinner province = bookingTab().findViewById(R.id.yuyue_province);
        // setWidth(46) in dp, and the list 20 dp wider, at 2 px a dp.
        assertEquals(2 * (46 + 20), province.mPopupWindow.getWidth());
    }

    @Test
    public void dateMustBeTodayOrLater() {
        MainActivity main = bookingTab();
        Calendar today = Calendar.getInstance();
        chooseDate(main, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // The field shows year-month-day with a 1-based month and no zero padding.
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-"
                + today.get(Calendar.DAY_OF_MONTH), text(main.getWindow().getDecorView(), R.id.yuyue_time));
        // The first day of last year is before today, so it is refused with a toast.
        chooseDate(main, today.get(Calendar.YEAR) - 1, 0, 1);
        assertEquals("请选择正确日期", toast());
    }

    @Test
    public void eachBookingIsSentStoredClearedAndListedUnderItsType() {
        // Each pair is a submit button and the type code the booking is stored under in YuyueDB.
        int[][] kinds = {{R.id.yuyue_shijiabtn, 1}, {R.id.yuyue_xunjia, 2}, {R.id.yuyue_baoyangbtn, 4}};
        for (int[] kind : kinds) {
            // Each kind gets a fresh MainActivity and form; rows are counted by type, so each list
            // holds only its own row.
            MainActivity main = filledForm();
            click(main, kind[0]);
            assertEquals("提交成功", toast());
            // A successful submit clears the name and phone fields.
            assertEquals("", text(main.getWindow().getDecorView(), R.id.yuyue_name));
            assertEquals("", text(main.getWindow().getDecorView(), R.id.yuyue_phone));
            // Success also opens the saved list for that booking type.
            MoreSecondActivity list = next(main, MoreSecondActivity.class);
            ListView rows = list.findViewById(R.id.lv_more_detail);
            assertEquals(1, rows.getAdapter().getCount());
            assertEquals("姓名:张三", text(row(rows, 0), R.id.more_name));
            // The model line joins the series and model names with no separator.
            assertEquals("车型:青岚2.0L 自动豪华型", text(row(rows, 0), R.id.more_chexing));
            // YuyueDB is queried by the type code as a string.
            assertEquals(1, new YuyueDB(main).getYuyueDatas("" + kind[1]).size());
        }
        // Only yuyue_xunjia posts to the XunJia handler; the other two kinds reach the upload
        // handler in submit order, types 1 then 4.
        List<Map<String, String>> inquiries = api.received("/Ajax/XunJiaHandler.ashx");
        assertEquals(1, inquiries.size());
        assertEquals("13912345678", inquiries.get(0).get("phone"));
        // modelId is that of the model picked in filledForm.
        assertEquals("10082", inquiries.get(0).get("modelId"));
        List<Map<String, String>> bookings = api.received("/api/DealerUpLoadCarBaoYang.ashx");
        assertEquals("1", bookings.get(0).get("type"));
        assertEquals("4", bookings.get(1).get("type"));
        assertEquals("张三", bookings.get(1).get("contact"));
        // cityId comes from the city picked at index 2.
        assertEquals("203", bookings.get(1).get("cityId"));
    }

    @Test
    public void wrongFormOrRefusedUploadIsNotStored() {
        MainActivity main = filledForm();
        ((EditText) main.findViewById(R.id.yuyue_name)).setText("");
        // An empty name fails validation with the generic message.
        click(main, R.id.yuyue_shijiabtn);
        assertEquals("所填数据有误，请仔细检查!", toast());
        ((EditText) main.findViewById(R.id.yuyue_name)).setText("张三");
        String date = text(main.getWindow().getDecorView(), R.id.yuyue_time);
        ((EditText) main.findViewById(R.id.yuyue_time)).setText("");
        // The toast is reset so that a repeat of the same message proves a new refusal.
        ShadowToast.reset();
        click(main, R.id.yuyue_shijiabtn);
        assertEquals("所填数据有误，请仔细检查!", toast());
        ((EditText) main.findViewById(R.id.yuyue_time)).setText(date);

        // Another maker: its first series is taken, but the model must be chosen again.
        pick(main, R.id.yuyue_company, 0);
        ShadowToast.reset();
        click(main, R.id.yuyue_shijiabtn);
        assertEquals("所填数据有误，请仔细检查!", toast());
        // No refused attempt has reached the upload endpoint so far.
        assertEquals(0, api.received("/api/DealerUpLoadCarBaoYang.ashx").size());
        pick(main, R.id.yuyue_chexi, 0);
        pick(main, R.id.yuyue_chexing, 0);

        ((EditText) main.findViewById(R.id.yuyue_name)).setText("张三");
        ((EditText) main.findViewById(R.id.yuyue_phone)).setText("15412345678");
        click(main, R.id.yuyue_shijiabtn);
        // A number starting with 154 is refused with its own message, and the phone field is
        // cleared.
        assertEquals("手机号有误，请仔细检查!", toast());
        assertEquals("", text(main.getWindow().getDecorView(), R.id.yuyue_phone));

        ((EditText) main.findViewById(R.id.yuyue_phone)).setText("13912345678");
        // With the server down the upload fails: nothing is stored under type 1 and no list is
        // opened.
        api.stop();
        click(main, R.id.yuyue_shijiabtn);
        assertEquals("提交失败", toast());
        assertEquals(0, new YuyueDB(main).getYuyueDatas("1").size());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void touchOutsideOrBackClosesAnOpenDropdown() {
        MainActivity main = bookingTab();
        CustomSpinner company = main.findViewById(R.id.yuyue_company);
        open(main, R.id.yuyue_company);
        long t = SystemClock.uptimeMillis();
        // An up event on the activity itself closes the open dropdown.
        main.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(company.mPopupWindow.isShowing());

        open(main, R.id.yuyue_company);
        // Back closes the dropdown and raises no alert dialog.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(company.mPopupWindow.isShowing());
        assertNull(alert());
    }

    /**
     * Opens the More tab, presses one of its list buttons and builds the MoreSecondActivity it
     * starts.
     */
    private static MoreSecondActivity moreList(MainActivity main, int buttonId) {
        click(main, R.id.home_more_ibtn);
        click(main, buttonId);
        return next(main, MoreSecondActivity.class);
    }

    @Test
    public void savedListsAreTitledAndLongPressDeletesARow() {
        MainActivity main = startMain();
        // A row of type 4 is written straight to YuyueDB, bypassing the form.
        new YuyueDB(main).insertData("13912345678", "2027-1-5", "星驰1.6L 手动舒适型", "4", "李四");
        MoreSecondActivity list = moreList(main, R.id.btn_more_yuyue);
        assertEquals("预约保养", text(list.getWindow().getDecorView(), R.id.txt_titlebar_context));
        ListView rows = list.findViewById(R.id.lv_more_detail);
        assertEquals("手机:13912345678", text(row(rows, 0), R.id.more_phone));
        // Long-pressing the laid-out child asks for confirmation; confirming removes the row from
        // both the adapter and the database.
        rows.getChildAt(0).performLongClick();
        assertEquals("确认删除此条信息？", alertMessage());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(0, new YuyueDB(main).getYuyueDatas("4").size());

        // Each list button opens the same activity under a different title.
        assertEquals("我的询价", text(moreList(main, R.id.btn_more_xunjia).getWindow().getDecorView(),
                R.id.txt_titlebar_context));
        assertEquals("预约试驾", text(moreList(main, R.id.btn_more_shijia).getWindow().getDecorView(),
                R.id.txt_titlebar_context));
    }

    @Test
    public void followedModelsOpenTheirDetailAndCanBeDeleted() {
        MainActivity main = startMain();
        // One fully filled model and one with only id, year and model name, to check how rows show
        // a missing 4S price.
        ModelInfo model = new ModelInfo();
        model.modelId = 10011;
        model.seriesId = 1001;
        model.companyId = 101;
        model.year = "2013";
        model.seriesName = "星驰";
        model.modelName = "1.6L 手动舒适型";
        model.guidePrice = 12.98f;
        model.guidePriceFor4S = "12.58";
        model.imagePath = "http://dealer.carsite.example/img/series/1001.png";
        assertTrue(new ModelInfoDB(main).addModelInfo(model));
        ModelInfo noFourSPrice = new ModelInfo();
        noFourSPrice.modelId = 10022;
        noFourSPrice.year = "2013";
        noFourSPrice.modelName = "2.0L 自动豪华型";
        assertTrue(new ModelInfoDB(main).addModelInfo(noFourSPrice));

        MoreSecondActivity list = moreList(main, R.id.btn_more_guanzhu);
        assertEquals("我的关注", text(list.getWindow().getDecorView(), R.id.txt_titlebar_context));
        ListView rows = list.findViewById(R.id.lv_more_detail);
        // Rebinding the view built for position 0 to position 1 checks that the 4S price text is
        // cleared rather than left over from the reused row.
        View recycled = row(rows, 0);
        assertEquals("4S报价:12.58万元", text(recycled, R.id.cx_4sbiaojia_tv));
        rows.getAdapter().getView(1, recycled, rows);
        assertEquals("", text(recycled, R.id.cx_4sbiaojia_tv));
        row(rows, 0).findViewById(R.id.cx_detaillist_item).performClick();
        // Tapping a followed model opens its detail and finishes the list.
        ChexingActivity detail = next(list, ChexingActivity.class);
        assertTrue(list.isFinishing());
        assertEquals("星驰", text(detail.getWindow().getDecorView(), R.id.chexingame_tv));

        list = moreList(main, R.id.btn_more_guanzhu);
        rows = list.findViewById(R.id.lv_more_detail);
        View item = rows.getChildAt(0).findViewById(R.id.cx_detaillist_item);
        long t = SystemClock.uptimeMillis();
        // Down, a one-second wait, then up makes a long press rather than a tap: no detail opens,
        // the list stays, and a delete alert appears.
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        t = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(list.isFinishing());
        // Confirming deletes the first followed model, leaving one.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, new ModelInfoDB(main).getModelInfos().size());
    }

    @Test
    public void emptyListShowsNoDataAndRowsShowDeleteHintUntilNeverAgain() {
        MainActivity main = startMain();
        // With nothing saved, the no-data text shows and no hint alert appears.
        MoreSecondActivity list = moreList(main, R.id.btn_more_shijia);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_nodata).getVisibility());
        assertNull(alert());

        new YuyueDB(main).insertData("13912345678", "2027-1-5", "星驰1.6L 手动舒适型", "1", "李四");
        list = moreList(main, R.id.btn_more_shijia);
        assertEquals(View.GONE, list.findViewById(R.id.tv_nodata).getVisibility());
        // With rows present the delete hint appears; its negative button is the never-again
        // choice, recorded in the IKNOWTHIS preferences.
        assertEquals("长按每一个条目，即可删除该条目。", alertMessage());
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        // A new list built directly with the type extra shows no hint once that preference is set.
        Intent again = new Intent(main, MoreSecondActivity.class).putExtra("INTENT_YUYUEDATA_KEY", 1);
        org.robolectric.Robolectric.buildActivity(MoreSecondActivity.class, again).setup();
        idle();
        assertNull(alert());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("IKNOWTHIS", 0)
                .contains("IKNOWTHIS"));
    }
}
