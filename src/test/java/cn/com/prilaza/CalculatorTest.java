/*
 * Robolectric tests of the purchase calculator, the must-cost and insurance detail screens it
 * opens for a result, the MyDialog choice lists those screens open in turn, and the standalone
 * insurance calculator. Results are passed by hand: the started intent is captured, the child
 * activity is made to finish, and its result code and intent are fed back through receiveResult.
 * Around a dialog the caller is paused and resumed, as the system would do. Loan totals are
 * rebuilt in float arithmetic so that the compared strings match to the last digit.
 */
package cn.com.prilaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.prilaza.activity.jisuanqi.GouCheActivity;
import cn.com.prilaza.activity.jisuanqi.InsuanceCostActivity;
import cn.com.prilaza.activity.jisuanqi.MustCostActivity;
import cn.com.prilaza.activity.jisuanqi.MyDialog;
import cn.com.prilaza.adapter.InsuranceCostAdapter;
import cn.com.prilaza.utils.ui.CustomRow;
import cn.com.prilaza.utils.ui.CustomSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

public class CalculatorTest extends AppTestBase {

    /**
     * Opens the calculator tab on MainActivity, presses the purchase calculator button and builds
     * the activity it started.
     */
    private static GouCheActivity purchaseCalculator() {
        MainActivity main = startMain();
        click(main, R.id.home_jisuan_ibtn);
        click(main, R.id.btn_car_calculator);
        return next(main, GouCheActivity.class);
    }

    private static String shown(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    private static void pick(Activity activity, int spinnerId, int position) {
        CustomSpinner spinner = activity.findViewById(spinnerId);
        // Unlike the booking helper, this always clicks the button, so the dropdown must be closed
        // beforehand.
        spinner.findViewById(R.id.spinnerbtn).performClick();
        ListView list = spinner.mPopupWindow.getContentView().findViewById(R.id.spinnerlist);
        row(list, position).performClick();
        idle();
    }

    private static void tab(Activity activity, int tabControlId, int index) {
        // A tab control's labels sit in layout_tab_textview; clicking the child at index selects
        // that tab.
        ViewGroup tabs = activity.findViewById(tabControlId).findViewById(R.id.layout_tab_textview);
        tabs.getChildAt(index).performClick();
        idle();
    }

    /** Picks an entry of the MyDialog the activity opened and hands its result back. */
    private static void choose(Activity from, int position) {
        // The request is peeked, not consumed, so next can still find the started MyDialog; its
        // intent is needed to route the result back.
        ShadowActivity.IntentForResult request = shadowOf(from).peekNextStartedActivityForResult();
        // The caller is paused while the dialog is in front and resumed after the result, matching
        // the normal lifecycle.
        controllerOf(from).pause();
        MyDialog dialog = next(from, MyDialog.class);
        row(dialog.findViewById(R.id.dialog_listview), position).performClick();
        // Picking a row must finish the dialog, which sets the result read below.
        assertTrue(dialog.isFinishing());
        shadowOf(from).receiveResult(request.intent, shadowOf(dialog).getResultCode(),
                shadowOf(dialog).getResultIntent());
        controllerOf(from).resume();
        idle();
    }

    /** Presses back on a detail screen and hands its result to the calculator. */
    private static void back(Activity detail, GouCheActivity calculator, Intent request) {
        // Back on a detail screen must finish it with a result; that result is handed to the
        // calculator explicitly.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
        shadowOf(calculator).receiveResult(request, shadowOf(detail).getResultCode(),
                shadowOf(detail).getResultIntent());
        idle();
    }

    /** Types a price of 150000, taps the detail row and returns the request the calculator made. */
    private static Intent openDetail(GouCheActivity calc, int itemId) {
        // The price is typed first, so the detail screen opens with values for 150000.
        type(calc, R.id.tv_jisuan_luojia, "150000");
        click(calc, itemId);
        return shadowOf(calc).peekNextStartedActivityForResult().intent;
    }

    /**
     * Overloads the inherited row(AbsListView, int); calls with a ListView still reach that one.
     */
    private static CustomRow row(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void calculatorTabOpensBothCalculators() {
        MainActivity main = startMain();
        click(main, R.id.home_jisuan_ibtn);
        click(main, R.id.btn_insurance_calculator);
        // The insurance button passes its title as a string extra.
        Intent insurance = shadowOf(main).getNextStartedActivity();
        assertEquals(InsuanceCostActivity.class.getName(), insurance.getComponent().getClassName());
        assertEquals("保险计算器", insurance.getStringExtra("INTENT_BAOXIANTITLE_KEY"));
        click(main, R.id.btn_car_calculator);
        assertEquals(GouCheActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static int yuan(Activity activity, int id) {
        String shown = shown(activity, id);
        // Expects an integer followed by one unit character, as in 14750元.
        return Integer.parseInt(shown.substring(0, shown.length() - 1));
    }

    @Test
    public void purchaseCalculatorSumsPriceCostsAndLoan() {
        GouCheActivity calc = purchaseCalculator();
        // A maker with no series leaves the series field empty; maker, series and model 0 then
        // fill the price with 125800.0.
        pick(calc, R.id.yuyue_company, 3);
        assertEquals("", ((CustomSpinner) calc.findViewById(R.id.yuyue_chexi)).getContent());
        pick(calc, R.id.yuyue_company, 0);
        pick(calc, R.id.yuyue_chexi, 0);
        pick(calc, R.id.yuyue_chexing, 0);
        assertEquals("125800.0", shown(calc, R.id.tv_jisuan_luojia));

        // At 150000 the total is 150000 + 14750 + 6089 = 170839.
        type(calc, R.id.tv_jisuan_luojia, "150000");
        assertEquals("14750元", shown(calc, R.id.tv_jisuan_mustcost));
        assertEquals("6089元", shown(calc, R.id.tv_jisuan_insurance));
        assertEquals("170839.0", shown(calc, R.id.tv_jisuan_zongjia));
        // Non-numeric input leaves the previous total unchanged.
        type(calc, R.id.tv_jisuan_luojia, "abc");
        assertEquals("170839.0", shown(calc, R.id.tv_jisuan_zongjia));

        // Tab 1 of gouche_fangshi shows the loan conditions; the expected total finances 60% at a
        // factor of 1.0585 and pays 40% outright.
        tab(calc, R.id.gouche_fangshi, 1);
        assertEquals(View.VISIBLE, calc.findViewById(R.id.daikuan_conditions).getVisibility());
        tab(calc, R.id.daikuan_bili, 1);
        tab(calc, R.id.daikuan_years, 1);
        assertEquals("" + (170839f * 0.6f * 1.0585f + 170839f * 0.4f), shown(calc, R.id.tv_jisuan_zongjia));
        // Going back to tab 0 hides the loan options and restores the cash total.
        tab(calc, R.id.gouche_fangshi, 0);
        assertEquals(View.GONE, calc.findViewById(R.id.daikuan_conditions).getVisibility());
        assertEquals("170839.0", shown(calc, R.id.tv_jisuan_zongjia));

        // A new price while the loan is chosen keeps the loan's interest in the total.
        tab(calc, R.id.gouche_fangshi, 1);
        type(calc, R.id.tv_jisuan_luojia, "160000");
        // The cash total is rebuilt from the displayed costs, which follow the new price, before
        // the loan split is applied.
        float cash = 160000f + yuan(calc, R.id.tv_jisuan_mustcost) + yuan(calc, R.id.tv_jisuan_insurance);
        assertEquals("" + (cash * (1.0F - 0.4F) * (1.0F + 0.0585F) + cash * 0.4F),
                shown(calc, R.id.tv_jisuan_zongjia));
    }

    @Test
    public void tabMarkerSlidesInAndItsTimerEnds() throws Exception {
        GouCheActivity calc = purchaseCalculator();
        // After 600 ms of looper time, the tab marker's child has an animation with a positive
        // duration.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        ViewGroup marker = calc.findViewById(R.id.gouche_fangshi).findViewById(R.id.layout_tab_btn);
        assertTrue(marker.getChildAt(0).getAnimation().getDuration() > 0);
        // Every thread named Timer- must end on its own within two seconds.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                thread.join(2000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
    }

    @Test
    public void mustCostDetailsEditAndReturnToTheCalculator() {
        GouCheActivity calc = purchaseCalculator();
        // With 150000 typed, the must-cost screen starts with pay_gouzhishui at 12820 and a total
        // of 14750.
        Intent request = openDetail(calc, R.id.mustcostitem);
        MustCostActivity must = next(calc, MustCostActivity.class);
        assertEquals("12820", row(must, R.id.pay_gouzhishui).getContentValue());
        assertEquals("14750", shown(must, R.id.txt_totalmoney));

        // Entries of 600 and of eleven digits are both refused and blank the field; 300 is
        // accepted and brings the total to 14550.
        row(must, R.id.pay_shangpaifee).setContentValue("600");
        assertEquals("", row(must, R.id.pay_shangpaifee).getContentValue());
        row(must, R.id.pay_shangpaifee).setContentValue("12345678901");
        assertEquals("", row(must, R.id.pay_shangpaifee).getContentValue());
        row(must, R.id.pay_shangpaifee).setContentValue("300");
        assertEquals("14550", shown(must, R.id.txt_totalmoney));

        // The row button opens a MyDialog; entry 1 sets both the amount and the button label.
        row(must, R.id.pay_chechuan).findViewById(R.id.pay_btn).performClick();
        choose(must, 1);
        assertEquals("540", row(must, R.id.pay_chechuan).getContentValue());
        assertEquals("9座以上客车", row(must, R.id.pay_chechuan).getBTNvalue());
        // Together with the pay_chechuan choice, this raises the total from 14550 to 14760.
        row(must, R.id.pay_jiaoqiangxian).findViewById(R.id.pay_btn).performClick();
        choose(must, 1);
        assertEquals("14760", shown(must, R.id.txt_totalmoney));

        // Back hands the new must cost to the calculator, which raises its total by the same 10.
        back(must, calc, request);
        assertEquals("14760元", shown(calc, R.id.tv_jisuan_mustcost));
        assertEquals("170849.0", shown(calc, R.id.tv_jisuan_zongjia));
    }

    @Test
    public void insuranceDetailsFollowChecksAndChoicesAndAreKeptForNextTime() {
        GouCheActivity calc = purchaseCalculator();
        Intent request = openDetail(calc, R.id.insuranceitem);
        InsuanceCostActivity ins = next(calc, InsuanceCostActivity.class);
        assertEquals("商业保险", shown(ins, R.id.txt_titlebar_context));
        assertEquals("6089", shown(ins, R.id.txt_totalmoney_insurance));

        ((android.widget.CheckBox) row(ins, R.id.pay_chesun).findViewById(R.id.pay_check)).setChecked(false);
        // Unchecking pay_chesun also blanks the pay_daoqiang, pay_biji and pay_cheshenhuahen rows,
        // so the total sums only the remaining five amounts.
        assertEquals("", row(ins, R.id.pay_daoqiang).getContentValue().trim());
        assertEquals("", row(ins, R.id.pay_biji).getContentValue().trim());
        assertEquals("", row(ins, R.id.pay_cheshenhuahen).getContentValue().trim());
        assertEquals("194", row(ins, R.id.pay_wuguozr).getContentValue());
        assertEquals("" + (971 + 225 + 225 + 50 + 194), shown(ins, R.id.txt_totalmoney_insurance));

        // Entry 3 for pay_disanzhezf changes its own amount and also pay_wuguozr, from 194 to 258.
        row(ins, R.id.pay_disanzhezf).findViewById(R.id.pay_btn).performClick();
        choose(ins, 3);
        assertEquals("1293", row(ins, R.id.pay_disanzhezf).getContentValue());
        assertEquals("258", row(ins, R.id.pay_wuguozr).getContentValue());
        row(ins, R.id.pay_glassbreak).findViewById(R.id.pay_btn).performClick();
        choose(ins, 0);
        assertEquals("375", row(ins, R.id.pay_glassbreak).getContentValue());
        // The same bounds as the must-cost rows apply: 600 and eleven digits are refused, and 80
        // is kept.
        row(ins, R.id.pay_cheshangperson).setContentValue("600");
        assertEquals("", row(ins, R.id.pay_cheshangperson).getContentValue());
        row(ins, R.id.pay_cheshangperson).setContentValue("12345678901");
        assertEquals("", row(ins, R.id.pay_cheshangperson).getContentValue());
        row(ins, R.id.pay_cheshangperson).setContentValue("80");
        String total = "" + (1293 + 375 + 225 + 80 + 258);
        assertEquals(total, shown(ins, R.id.txt_totalmoney_insurance));

        // The calculator total becomes the price plus the unchanged 14750 must cost plus the new
        // insurance sum.
        back(ins, calc, request);
        assertEquals(total + "元", shown(calc, R.id.tv_jisuan_insurance));
        assertEquals("" + (150000f + 14750 + Integer.parseInt(total)), shown(calc, R.id.tv_jisuan_zongjia));

        // Reopening without a new price restores the last amounts, labels and blanks.
        click(calc, R.id.insuranceitem);
        InsuanceCostActivity again = next(calc, InsuanceCostActivity.class);
        assertEquals("1293", row(again, R.id.pay_disanzhezf).getContentValue());
        assertEquals("50万元", row(again, R.id.pay_disanzhezf).getBTNvalue());
        assertEquals("", row(again, R.id.pay_daoqiang).getContentValue());
        // With pay_cheshenhuahen still blank, its button starts no choice list.
        row(again, R.id.pay_cheshenhuahen).findViewById(R.id.pay_btn).performClick();
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        row(again, R.id.pay_disanzhezf).findViewById(R.id.pay_btn).performClick();
        // Entry 0 for pay_disanzhezf now gives 801.
        choose(again, 0);
        assertEquals("801", row(again, R.id.pay_disanzhezf).getContentValue());
    }

    @Test
    public void insuranceScratchChoiceIsKeptWithItsLabel() {
        GouCheActivity calc = purchaseCalculator();
        Intent request = openDetail(calc, R.id.insuranceitem);
        InsuanceCostActivity ins = next(calc, InsuanceCostActivity.class);
        // Entry 2 sets pay_cheshenhuahen; reopening must restore both the amount and its label,
        // not only the amount.
        row(ins, R.id.pay_cheshenhuahen).findViewById(R.id.pay_btn).performClick();
        choose(ins, 2);
        back(ins, calc, request);

        click(calc, R.id.insuranceitem);
        InsuanceCostActivity again = next(calc, InsuanceCostActivity.class);
        assertEquals("760", row(again, R.id.pay_cheshenhuahen).getContentValue());
        assertEquals("1万元", row(again, R.id.pay_cheshenhuahen).getBTNvalue());
    }

    @Test
    public void insuranceListMarksOnlyTheTypesWithChoices() {
        // Nine equal amounts, one per insurance type; only position 0 shows img_insurance, and
        // reusing its view for position 1 must hide it.
        ArrayList<String> amounts = new ArrayList<>(Collections.nCopies(9, "100"));
        InsuranceCostAdapter adapter = new InsuranceCostAdapter(startMain(), amounts);
        View row = adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_insurance).getVisibility());
        adapter.getView(1, row, null);
        assertEquals("车辆损失险", text(row, R.id.tv_insurance_list_item_title));
        assertEquals(View.GONE, row.findViewById(R.id.img_insurance).getVisibility());
    }

    @Test
    public void insuranceCalculatorRecomputesCheckedTypesFromTypedPrice() {
        MainActivity main = startMain();
        click(main, R.id.home_jisuan_ibtn);
        click(main, R.id.btn_insurance_calculator);
        InsuanceCostActivity ins = next(main, InsuanceCostActivity.class);
        // Started from the calculator tab, the insurance screen shows its own price input.
        assertEquals(View.VISIBLE, ins.findViewById(R.id.show_baoxiansuanqi).getVisibility());
        // At 100000 the total is 4719 and pay_chesun is 1200; at 200000 that amount doubles, while
        // the unchecked pay_daoqiang stays blank and out of the sum.
        type(ins, R.id.baoxian_louji, "100000");
        assertEquals("4719", shown(ins, R.id.baoxian_zongbaoxian));
        assertEquals("1200", row(ins, R.id.pay_chesun).getContentValue());
        ((android.widget.CheckBox) row(ins, R.id.pay_daoqiang).findViewById(R.id.pay_check)).setChecked(false);
        type(ins, R.id.baoxian_louji, "200000");
        assertEquals("", row(ins, R.id.pay_daoqiang).getContentValue());
        assertEquals("2400", row(ins, R.id.pay_chesun).getContentValue());
        assertEquals("" + (971 + 2400 + 300 + 300 + 674 + 194 + 50 + 570), shown(ins, R.id.baoxian_zongbaoxian));
    }
}
