package cn.com.prilaza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;

import cn.com.prilaza.activity.home.ChexiDetailActivity;
import cn.com.prilaza.activity.home.ChexingActivity;
import cn.com.prilaza.entity.ModelInfo;
import cn.com.prilaza.utils.AsyncImageLoader;
import cn.com.prilaza.utils.ImageUtil;
import cn.com.prilaza.utils.db.CheXunDBHelper;
import dealerapi.DealerApiStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Starts the API stand-in for each test and runs the app's background tasks in order. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();
    protected DealerApiStub api;

    @Before
    public void startStandIns() throws Exception {
        api = new DealerApiStub().start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        UmengUpdateAgent.setResponse(null);
        // The app keeps one database helper for the process; each test has a new application.
        Field helper = CheXunDBHelper.class.getDeclaredField("sqliteHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        AsyncImageLoader.mTaskList.clear();
    }

    @After
    public void stopStandIns() {
        CONTROLLERS.clear();
        api.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Background tasks started from now on wait in the list until the test runs them. */
    protected static List<Runnable> holdTasks() {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    /** Runs the held task at index, then what it hands back to the UI thread. */
    protected static void runHeld(List<Runnable> held, int index) {
        held.remove(index).run();
        idle();
    }

    /** Gives the SD card room, so that downloaded pictures are cached. */
    protected static void roomOnSdCard() {
        ShadowStatFs.registerStats(ImageUtil.getSdCardPath(), 100000, 100000, 100000);
    }

    protected static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Builds and shows the activity the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("started " + intent, intent != null
                && intent.getComponent().getClassName().equals(type.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** The controller of an activity that next() built. */
    protected static ActivityController<?> controllerOf(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The alert dialog shown last that is still open, or null. */
    protected static AlertDialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    protected static String alertMessage() {
        AlertDialog dialog = alert();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** The row at position, laid out by the list's own adapter. */
    protected static View row(AbsListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        View view = adapter.getView(position, null, list);
        idle();
        return view;
    }

    protected static ChexiDetailActivity openSeries(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.chexiinfo_listview);
        row(list, position).findViewById(R.id.chexiinfolist_item).performClick();
        return next(main, ChexiDetailActivity.class);
    }

    protected static ChexingActivity openModel(ChexiDetailActivity detail, int position) {
        ListView models = detail.findViewById(R.id.chexiinfodetail_listview);
        row(models, position).findViewById(R.id.cx_detaillist_item).performClick();
        return next(detail, ChexingActivity.class);
    }

    protected static ChexingActivity openModel(ModelInfo model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChexingActivity.class)
                .putExtra("INTENT_CHEXINGENTITY_KEY", model);
        ChexingActivity activity = Robolectric.buildActivity(ChexingActivity.class, intent).setup().get();
        idle();
        return activity;
    }
}
