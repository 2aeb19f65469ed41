/*
 * Robolectric tests drive the home series list, the series and model detail screens, the follow
 * action and the purchase calculator against a DealerApiStub that the inherited api field holds.
 * Each test starts from startMain or builds MainActivity itself, then reads list rows and texts
 * through the shared row and text helpers, so assertions see views as the adapters build them.
 * Some tests stop api partway through and then assign a freshly started DealerApiStub to it, so
 * the field again refers to a running server. Screens opened by clicks are reached through next or
 * through the shadow's next started intent.
 */
package cn.com.prilaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.prilaza.activity.gengduo.MoreSecondActivity;
import cn.com.prilaza.activity.home.ChexiDetailActivity;
import cn.com.prilaza.activity.home.ChexingActivity;
import cn.com.prilaza.activity.jisuanqi.GouCheActivity;
import cn.com.prilaza.activity.kutu.AlbumListActivity;
import cn.com.prilaza.entity.ModelInfo;
import cn.com.prilaza.utils.db.ModelInfoDB;
import cn.com.prilaza.utils.ui.AutoRefreshableGridView;
import cn.com.prilaza.utils.ui.AutoRefreshableListView;
import cn.com.prilaza.utils.ui.MPageInfoView;

import dealerapi.DealerApiStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class HomeTest extends AppTestBase {

    /**
     * Collects the series name of each data row. Footer views are subtracted because the
     * auto-refreshing list adds a load-more footer to the adapter count: 7 adapter items with one
     * footer give 6 names.
     */
    private static List<String> seriesShown(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            names.add(text(row(list, i), R.id.chexiname_tv));
        }
        return names;
    }

    /**
     * Selects the last row and lays the list out at 320 by 300 so it has child views. It then
     * calls the scroll callbacks directly and ends in the idle scroll state, which is what lets
     * the list's auto-load run. idle() lets the loaded page arrive before the caller counts rows.
     */
    private static void scrollToEnd(AutoRefreshableListView list) {
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 300);
        list.onScroll(list, 0, 0, 0);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }

    /**
     * Types into the search field and presses the search button. An empty name is passed through
     * unchanged.
     */
    private static void search(android.app.Activity activity, String name) {
        ((EditText) activity.findViewById(R.id.search1)).setText(name);
        click(activity, R.id.search2);
    }

    @Test
    public void seriesListPagesBySixWithMakerHeadersAndColouredPrice() {
        MainActivity main = startMain();
        AutoRefreshableListView list = main.findViewById(R.id.chexiinfo_listview);
        // The first page holds exactly six series, in the server's order.
        assertEquals(List.of("星驰", "星驰GT", "远航", "远航Pro", "云途", "锐风"), seriesShown(list));
        View first = row(list, 0);
        assertEquals("华北汽车", text(first, R.id.chexi_campanyname_tv));
        // Row 1 has the same maker as row 0, so its maker header is GONE. Row 5 starts a new
        // maker, so its header shows again.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.chexi_campanyname_tv).getVisibility());
        assertEquals("东方汽车", text(row(list, 5), R.id.chexi_campanyname_tv));
        CharSequence price = ((android.widget.TextView) first.findViewById(R.id.guideprice_txtView)).getText();
        assertEquals("报价:12.38万元", price.toString());
        Spanned spanned = (Spanned) price;
        ForegroundColorSpan span = spanned.getSpans(0, price.length(), ForegroundColorSpan.class)[0];
        // In "报价:12.38万元" the three-character prefix takes indices 0–2. A span from 3 to 8
        // therefore covers exactly the five characters "12.38" and leaves the label and the unit
        // uncoloured.
        assertEquals(3, spanned.getSpanStart(span));
        assertEquals(8, spanned.getSpanEnd(span));

        scrollToEnd(list);
        // Each load adds up to six rows. The first scroll goes from 6 to 12; only 2 remain, so the
        // second gives 14, and the footer switches to its no-more-data text.
        assertEquals(12, seriesShown(list).size());
        scrollToEnd(list);
        assertEquals(14, seriesShown(list).size());
        assertEquals("长风MPV", seriesShown(list).get(13));
        assertEquals("没有更多数据了!", text(list.footerView, R.id.load_more_textview));
    }

    @Test
    public void listAndGridMadeInCodeBuildTheirFooterAndListTakesNoAdapter() {
        MainActivity main = startMain();
        AutoRefreshableListView list = new AutoRefreshableListView(main);
        list.setAutoLoadDataAction(view -> { });
        list.setAdapter(new android.widget.ArrayAdapter<>(main, android.R.layout.simple_list_item_1,
                List.of("1", "2", "3", "4", "5", "6")));
        // Six strings give a count of 7 because setAdapter adds the footer row. Passing null
        // afterwards must leave no adapter at all, not a wrapper around nothing.
        assertEquals(7, list.getAdapter().getCount());
        list.setAdapter(null);
        assertNull(list.getAdapter());

        AutoRefreshableGridView grid = new AutoRefreshableGridView(main, null, 0);
        // The grid accepts a null adapter and still creates its footer view.
        grid.setMyAdapter(null);
        assertNotNull(grid.footerView);
    }

    @Test
    public void unreachableApiShowsErrorPanelAndTapLoadsAgain() throws Exception {
        // api is stopped before MainActivity starts, so the very first series request fails. The
        // toast and the error view inside the home page's MPageInfoView are expected.
        api.stop();
        MainActivity main = startMain();
        assertEquals("网络不可用或已关闭，请重试!", toast());
        MPageInfoView info = main.findViewById(R.id.main_homepage_layout).findViewById(R.id.mPageInfoView);
        View error = info.findViewById(R.id.loadingError);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());

        // A new DealerApiStub is started and assigned to api before the error view is tapped. The
        // tap requests the first page again; the panel then hides and the six first-page series
        // appear.
        api = new DealerApiStub().start();
        error.performClick();
        idle();
        assertEquals(View.GONE, info.getVisibility());
        assertEquals(6, seriesShown(main.findViewById(R.id.chexiinfo_listview)).size());
    }

    @Test
    public void searchListsMatchingSeriesEvenAfterMorePagesLoaded() {
        MainActivity main = startMain();
        AutoRefreshableListView list = main.findViewById(R.id.chexiinfo_listview);
        // Two scrolls load all 14 series first, so the search must filter the full set and not
        // just the first page.
        scrollToEnd(list);
        scrollToEnd(list);

        search(main, "远航");
        assertEquals(List.of("远航", "远航Pro"), seriesShown(main.findViewById(R.id.chexiinfo_listview)));

        // An empty search leaves the previous two matches in place instead of restoring the full
        // list.
        search(main, "");
        assertEquals(List.of("远航", "远航Pro"), seriesShown(main.findViewById(R.id.chexiinfo_listview)));

        // A name with no match only shows the input-error toast.
        search(main, "不存在");
        assertEquals("输入有误，请重试！", toast());
    }

    @Test
    public void searchFromSeriesDetailGoesBackToHomeWithIt() {
        // MainActivity is built through a controller here so that the intent started from the
        // detail screen can be handed back with newIntent to the running activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = controller.get();
        ChexiDetailActivity detail = openSeries(main, 0);
        search(detail, "海鸥");
        // A search inside the detail screen starts MainActivity instead of filtering locally. Its
        // result only shows after controller.newIntent delivers that intent.
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back);
        idle();
        assertEquals(List.of("海鸥", "海鸥EV"), seriesShown(main.findViewById(R.id.chexiinfo_listview)));
    }

    @Test
    public void seriesDetailShowsPhotoCountPricesModelsAndOpensAlbums() {
        ChexiDetailActivity detail = openSeries(startMain(), 0);
        assertEquals("星驰", text(detail.getWindow().getDecorView(), R.id.myappname));
        assertEquals("29张图片", text(detail.getWindow().getDecorView(), R.id.chexi_detailact_picnum_tv));
        assertEquals("厂商指导价:12.98-16.58万元",
                text(detail.getWindow().getDecorView(), R.id.chexi_detailact_gprice_tv));
        assertEquals("4S报价:12.38万元", text(detail.getWindow().getDecorView(), R.id.chexi_detailact_4sprice_tv));
        ListView models = detail.findViewById(R.id.chexiinfodetail_listview);
        // The first series has two models. Row 0 shows the year and trim name, with separate
        // factory and 4S prices.
        assertEquals(2, models.getAdapter().getCount());
        View row = row(models, 0);
        assertEquals("2013款 1.6L 手动舒适型", text(row, R.id.cx_year_cxing_dangwei_tv));
        assertEquals("厂商指导价:12.98万元", text(row, R.id.cx_csbiaojia_tv));
        assertEquals("4S报价:12.58万元", text(row, R.id.cx_4sbiaojia_tv));

        click(detail, R.id.chexi_detailact_imageview);
        Intent albums = shadowOf(detail).getNextStartedActivity();
        assertEquals(AlbumListActivity.class.getName(), albums.getComponent().getClassName());
        // The picture button passes the series id as a string extra.
        assertEquals("1001", albums.getStringExtra("seriesId"));
    }

    @Test
    public void modelDetailShowsParametersAndSwitchesTables() {
        ChexingActivity model = openModel(openSeries(startMain(), 0), 0);
        View root = model.getWindow().getDecorView();
        assertEquals("26张图片", text(root, R.id.chexing_picnum));
        assertEquals("4s店报价:12.58万元", text(root, R.id.chexing_4sbiaojia_tv));
        assertEquals("2013款     星驰   1.6L 手动舒适型", text(root, R.id.chexing_name));
        ListView basic = model.findViewById(R.id.chexing_jichucanshu_listview);
        ListView body = model.findViewById(R.id.chexing_cheshencanshu_listview);
        ListView config = model.findViewById(R.id.chexing_peizhi_listview);
        // There are 5 basic parameter rows and 12 body rows. Option rows 0 and 1 show the two
        // different value marks, "-" and "●".
        assertEquals(5, basic.getAdapter().getCount());
        assertEquals(12, body.getAdapter().getCount());
        assertEquals("实测油耗（L）", text(row(basic, 0), R.id.chexing_listitem_title));
        assertEquals("7.8", text(row(basic, 0), R.id.chexing_listitem_context));
        assertEquals("三厢车", text(row(body, 3), R.id.chexing_listitem_context));
        assertEquals("-", text(row(config, 0), R.id.chexing_listitem_context));
        assertEquals("●", text(row(config, 1), R.id.chexing_listitem_context));

        View params = model.findViewById(R.id.chexing_canshi_tablelayout);
        View options = model.findViewById(R.id.chexing_peizhi_tablelayout);
        // The options button hides the parameter table, shows the options table and gives itself
        // its pressed drawable. The parameter button reverses the switch.
        click(model, R.id.chexing_peizhi_ibtn);
        assertEquals(View.GONE, params.getVisibility());
        assertEquals(View.VISIBLE, options.getVisibility());
        assertEquals(R.drawable.chexing_peizhibtn_press,
                shadowOf(model.findViewById(R.id.chexing_peizhi_ibtn).getBackground()).getCreatedFromResId());
        click(model, R.id.chexing_canshu_ibtn);
        assertEquals(View.VISIBLE, params.getVisibility());
        assertEquals(View.GONE, options.getVisibility());
    }

    @Test
    public void modelWithoutDetailSaysSo() {
        // The server does not know model 99999, so opening it ends in the load-failure toast.
        ModelInfo missing = new ModelInfo();
        missing.modelId = 99999;
        missing.seriesId = 1001;
        missing.seriesName = "星驰";
        openModel(missing);
        assertEquals("获取数据失败，请重试！", toast());

        // ShadowToast is reset so that the next toast() read comes from the second model. That
        // model is 10144 of series 1014, and it also yields the failure toast.
        ShadowToast.reset();
        ModelInfo noDetail = new ModelInfo();
        noDetail.modelId = 10144;
        noDetail.seriesId = 1014;
        openModel(noDetail);
        assertEquals("获取数据失败，请重试！", toast());
    }

    @Test
    public void followUploadsStoresAndListsTheModelThenHidesTheButton() {
        Application app = RuntimeEnvironment.getApplication();
        // The phone-state permission and the network operator are set up before following because
        // the upload sends terminal fields. The operator value comes back as userTerminalModel,
        // while the serial and the mobile number are sent as "0".
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperator("中国 460");
        ChexiDetailActivity detail = openSeries(startMain(), 0);
        ChexingActivity model = openModel(detail, 1);
        click(model, R.id.chexing_guanzhu_imgbtn);

        // Exactly one favourite upload is recorded, and it carries the id of model row 1, 10012.
        assertEquals(1, api.received("/muser/upLoadUserFavorite.do").size());
        java.util.Map<String, String> sent = api.received("/muser/upLoadUserFavorite.do").get(0);
        assertEquals("10012", sent.get("modelId"));
        assertEquals("中国 460", sent.get("userTerminalModel"));
        assertEquals("0", sent.get("userTerminalSn"));
        assertEquals("0", sent.get("userMobile"));
        // After the upload succeeds, the followed list opens with that single model, and
        // ModelInfoDB holds one entry under id 10012.
        MoreSecondActivity list = next(model, MoreSecondActivity.class);
        ListView rows = list.findViewById(R.id.lv_more_detail);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("2013款 2.0L 自动豪华型", text(row(rows, 0), R.id.cx_year_cxing_dangwei_tv));
        assertTrue(new ModelInfoDB(app).getModelInfos("10012").size() == 1);

        // When the same model is opened again, its follow button is GONE.
        ChexingActivity again = openModel(detail, 1);
        assertEquals(View.GONE, again.findViewById(R.id.chexing_guanzhu_imgbtn).getVisibility());
    }

    @Test
    public void refusedFollowSaysSoAndStoresNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        ChexingActivity model = openModel(openSeries(startMain(), 0), 0);
        // api is stopped only after the model screen has loaded, so only the follow upload fails.
        api.stop();
        click(model, R.id.chexing_guanzhu_imgbtn);
        assertEquals("数据没有上传成功，请重新再试", toast());
        assertEquals(0, new ModelInfoDB(app).getModelInfos().size());
        // A new DealerApiStub is assigned to api so the field again refers to a running server.
        api = new DealerApiStub().start();
    }

    @Test
    public void hotlineStartsACall() {
        ChexingActivity model = openModel(openSeries(startMain(), 0), 0);
        click(model, R.id.chexing_zdzixun_imgbtn);
        Intent call = shadowOf(model).getNextStartedActivity();
        // The hotline button starts ACTION_CALL directly with a tel: URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
    }

    @Test
    public void calculatorFromModelTakesFourSPriceOrFactoryPriceAfterConfirming() {
        MainActivity main = startMain();
        ChexingActivity withPrice = openModel(openSeries(main, 0), 0);
        click(withPrice, R.id.chexing_gouche_imgbtn);
        GouCheActivity calculator = next(withPrice, GouCheActivity.class);
        // The first model's 4S price of 12.58万元 reaches the calculator in yuan: 12.58 × 10000 =
        // 125800.0.
        assertEquals("125800.0", text(calculator.getWindow().getDecorView(), R.id.tv_jisuan_luojia));

        // Model 1 of series 1 has no 4S price. A confirm dialog comes first, and only after its
        // positive button does the calculator open with the factory price: 18.98万 gives 189800.0.
        ChexingActivity factoryOnly = openModel(openSeries(main, 1), 1);
        click(factoryOnly, R.id.chexing_gouche_imgbtn);
        assertEquals("所选车选4s店暂无报价，将参考厂家报价", alertMessage());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        calculator = next(factoryOnly, GouCheActivity.class);
        assertEquals("189800.0", text(calculator.getWindow().getDecorView(), R.id.tv_jisuan_luojia));
    }

    @Test
    public void calculatorFromModelWithUnknownPriceOnlyInforms() {
        MainActivity main = startMain();
        // The search is done first so that series row 0 is the searched series, whose model row 2
        // carries no usable price.
        search(main, "长风MPV");
        ChexingActivity unknown = openModel(openSeries(main, 0), 2);
        click(unknown, R.id.chexing_gouche_imgbtn);
        assertEquals("所选车选报价不详,不能进行购车计算，请及时与我们联系!", alertMessage());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the dialog starts no activity.
        assertNull(shadowOf(unknown).getNextStartedActivity());

        // A model built by hand with guidePrice 0 takes the same path: the same message appears
        // and no activity is started.
        ModelInfo noPrice = new ModelInfo();
        noPrice.modelId = 10141;
        noPrice.seriesId = 1014;
        noPrice.guidePrice = 0;
        noPrice.imagePath = "http://api.tool.carsite.example/img/model/10141.png";
        ChexingActivity zero = openModel(noPrice);
        click(zero, R.id.chexing_gouche_imgbtn);
        assertEquals("所选车选报价不详,不能进行购车计算，请及时与我们联系!", alertMessage());
        assertNull(shadowOf(zero).getNextStartedActivity());
    }
}
