/*
 * Robolectric tests follow pictures from the photos tab grid through a series' album list, the
 * album's paged photo grid and the single big picture, into the swipeable gallery and its two
 * copies. The navigation helpers build on each other: each starts from a fresh main activity, taps
 * a row and returns the screen that opens. touch and pinch produce gesture streams, and twoFingers
 * builds their two-pointer events. Tests about late picture loads take tasks with holdTasks and
 * run them one at a time through runHeld, which decides when each loaded picture lands.
 */
package cn.com.prilaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import cn.com.prilaza.activity.home.ChexingActivity;
import cn.com.prilaza.activity.kutu.AlbumListActivity;
import cn.com.prilaza.activity.kutu.BigTuGallery;
import cn.com.prilaza.activity.kutu.CopyOfBigTuGallery;
import cn.com.prilaza.activity.kutu.Copy_2_of_BigTuGallery;
import cn.com.prilaza.activity.kutu.KuTuBigMapActivity;
import cn.com.prilaza.activity.kutu.KuTuSecondActivity;
import cn.com.prilaza.utils.ui.MPageInfoView;
import cn.com.prilaza.utils.ui.MTouchView;
import dealerapi.DealerApiStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotosTest extends AppTestBase {

    private static MainActivity photosTab() {
        MainActivity main = startMain();
        click(main, R.id.home_kutuicon_ibtn);
        return main;
    }

    private static AlbumListActivity albumsOfFirstSeries() {
        MainActivity main = photosTab();
        // Row 0 of the photos tab grid is the first series.
        row(main.findViewById(R.id.gv_car), 0).performClick();
        return next(main, AlbumListActivity.class);
    }

    private static KuTuSecondActivity photosOfFirstAlbum() {
        AlbumListActivity albums = albumsOfFirstSeries();
        GridView grid = albums.findViewById(R.id.pictureGrid);
        grid.performItemClick(row(grid, 0), 0, 0);
        return next(albums, KuTuSecondActivity.class);
    }

    private static KuTuBigMapActivity bigPicture(int position) {
        KuTuSecondActivity photos = photosOfFirstAlbum();
        row(photos.findViewById(R.id.gv_kutu), position).performClick();
        return next(photos, KuTuBigMapActivity.class);
    }

    /**
     * Sends the x values as one gesture at y=100: the first event is DOWN, the last UP and any in
     * between MOVE, each one millisecond later. Two equal values, as in touch(v, 150, 150), make a
     * tap; a falling series such as 200 … 100 makes a leftward drag.
     */
    private static void touch(View view, float... xs) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xs[i], 100, 0));
        }
        idle();
    }

    /** Two fingers, from spread apart to spread further. */
    private static void pinch(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // The first finger goes down alone at (100,100), then pointer index 1 joins. Putting the
        // index into the action with ACTION_POINTER_INDEX_SHIFT marks which pointer went down or
        // up.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from));
        view.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, to));
        view.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_UP
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), to));
        idle();
    }

    /**
     * Places pointer 0 at x=100 and pointer 1 at 100+spread, so spread is the distance between the
     * fingers. pinch(…, 50, 100) therefore doubles it, and pinch(…, 100, 50) halves it.
     */
    private static MotionEvent twoFingers(long t, int action, float spread) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + i * spread;
            coords[i].y = 100;
        }
        // Pointer ids 0 and 1, no meta or button state, and x and y precision 1 are passed, so the
        // coordinates are read back as set.
        return MotionEvent.obtain(t, t + 1, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Taps the big picture and returns the index the gallery is opened at. */
    private static int tapIndex(KuTuBigMapActivity big) {
        touch(big.findViewById(R.id.is_bm_kutu), 150, 150);
        Intent gallery = shadowOf(big).getNextStartedActivity();
        assertEquals(BigTuGallery.class.getName(), gallery.getComponent().getClassName());
        // -1 is returned when the extra is missing; no real index equals it.
        return gallery.getIntExtra("KUTU_SELECTED_INDEX", -1);
    }

    @Test
    public void photosTabShowsEverySeriesAndOpensItsAlbums() {
        MainActivity main = photosTab();
        GridView grid = main.findViewById(R.id.gv_car);
        // The grid holds all 14 series, the same number the home list reaches after two pages.
        // Tapping row 1 passes that series' id and name to AlbumListActivity.
        assertEquals(14, grid.getAdapter().getCount());
        assertEquals("星驰GT", text(row(grid, 1), R.id.txt_kt_item));
        row(grid, 1).performClick();
        Intent albums = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumListActivity.class.getName(), albums.getComponent().getClassName());
        assertEquals("1002", albums.getStringExtra("seriesId"));
        assertEquals("星驰GT", albums.getStringExtra("carName"));
    }

    @Test
    public void photosTabWithoutApiShowsErrorPanelAndTapLoadsAgain() throws Exception {
        MainActivity main = startMain();
        // api is stopped after MainActivity has started but before the photos tab opens, so only
        // the tab's own request fails.
        api.stop();
        click(main, R.id.home_kutuicon_ibtn);
        assertEquals("网络不可用或已关闭，请重试!", toast());
        MPageInfoView info = main.findViewById(R.id.main_kutu_layout).findViewById(R.id.mPageInfoView);
        assertEquals(View.VISIBLE, info.findViewById(R.id.loadingError).getVisibility());

        api = new DealerApiStub().start();
        info.findViewById(R.id.loadingError).performClick();
        idle();
        assertEquals(View.GONE, info.getVisibility());
        assertEquals(14, ((GridView) main.findViewById(R.id.gv_car)).getAdapter().getCount());
    }

    @Test
    public void albumsOfSeriesOrModelOpenTheirPhotos() {
        AlbumListActivity albums = albumsOfFirstSeries();
        View root = albums.getWindow().getDecorView();
        assertEquals("星驰", text(root, R.id.txt_titlebar_context));
        GridView grid = albums.findViewById(R.id.pictureGrid);
        // The first series has two albums. Row 1 shows number "2" and its title, and tapping it
        // passes album id 10012 with the title as carName.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("2", text(row(grid, 1), R.id.number));
        assertEquals("星驰 内饰", text(row(grid, 1), R.id.title));
        grid.performItemClick(row(grid, 1), 1, 1);
        Intent photos = shadowOf(albums).getNextStartedActivity();
        assertEquals("10012", photos.getStringExtra("album_id"));
        assertEquals("星驰 内饰", photos.getStringExtra("carName"));

        // On a model screen the picture button opens an album list for that model alone, here with
        // one album.
        ChexingActivity model = openModel(openSeries(startMain(), 0), 0);
        click(model, R.id.chexing_imageview);
        AlbumListActivity modelAlbums = next(model, AlbumListActivity.class);
        GridView modelGrid = modelAlbums.findViewById(R.id.pictureGrid);
        assertEquals(1, modelGrid.getAdapter().getCount());
        assertEquals("星驰 外观", text(row(modelGrid, 0), R.id.title));
    }

    @Test
    public void albumPhotosLoadTheNextPageWhenTheLastShows() throws Exception {
        KuTuSecondActivity photos = photosOfFirstAlbum();
        assertEquals("星驰 外观", text(photos.getWindow().getDecorView(), R.id.txt_titlebar_context));
        GridView grid = photos.findViewById(R.id.gv_kutu);
        // The first page shows 20 photos. With api stopped, fetching row 19 leaves the count at
        // 20. Once a new DealerApiStub runs, the same fetch adds the remaining 6 for 26, and row
        // 25 loads nothing more.
        assertEquals(20, grid.getAdapter().getCount());
        api.stop();
        row(grid, 19);
        assertEquals(20, grid.getAdapter().getCount());
        api = new DealerApiStub().start();
        row(grid, 19);
        assertEquals(26, grid.getAdapter().getCount());
        row(grid, 25);
        assertEquals(26, grid.getAdapter().getCount());

        row(grid, 25).performClick();
        Intent big = shadowOf(photos).getNextStartedActivity();
        assertEquals(KuTuBigMapActivity.class.getName(), big.getComponent().getClassName());
        // The big picture gets all 26 loaded paths plus the tapped one.
        assertEquals(26, big.getStringArrayExtra("KUTU_BIGMAP_PATH").length);
        assertTrue(big.getStringExtra("KUTU_SELECTED_BIGMAP_PATH").endsWith("/big/10011026.png"));
    }

    @Test
    public void bigPictureStepsAndSwipesWrappingAndSavesThePicture() {
        KuTuBigMapActivity big = bigPicture(1);
        // The big picture opens at position 1. Two previous steps go 1 → 0 → 19, wrapping to the
        // last of the 20 paths it received, and next from 19 wraps to 0.
        assertEquals(1, tapIndex(big));
        click(big, R.id.btn_previous);
        click(big, R.id.btn_previous);
        assertEquals(19, tapIndex(big));
        click(big, R.id.btn_next);
        assertEquals(0, tapIndex(big));

        View switcher = big.findViewById(R.id.is_bm_kutu);
        // A leftward drag moves to the next picture (0 → 1), and a rightward drag moves back to 0.
        touch(switcher, 200, 180, 160, 140, 120, 100);
        assertEquals(1, tapIndex(big));
        touch(switcher, 100, 120, 140, 160, 180, 200);
        assertEquals(0, tapIndex(big));

        big.findViewById(R.id.btn_right).performClick();
        idle();
        // The save button toasts a fixed prefix followed by the file path, and that file must
        // exist with content. The toast is also the assertion message, so a failure shows it.
        assertTrue(toast(), toast().startsWith("图片已保存到"));
        assertTrue(new File(toast().substring("图片已保存到".length())).length() > 0);

        // A picture that arrives after the user has stepped on is not shown over the next one.
        List<Runnable> held = holdTasks();
        click(big, R.id.btn_next);
        click(big, R.id.btn_next);
        View shown = ((ImageSwitcher) switcher).getCurrentView();
        // After two next steps, running the first held task leaves the switcher on the same view;
        // only running the second one swaps it.
        runHeld(held, 0);
        assertSame(shown, ((ImageSwitcher) switcher).getCurrentView());
        runHeld(held, 0);
        assertNotSame(shown, ((ImageSwitcher) switcher).getCurrentView());
    }

    @Test
    public void galleryDragsToOtherPictureAndBackShowsIt() {
        KuTuBigMapActivity big = bigPicture(3);
        // Tapping opens BigTuGallery at the current index, 3.
        touch(big.findViewById(R.id.is_bm_kutu), 150, 150);
        BigTuGallery gallery = next(big, BigTuGallery.class);
        MTouchView picture = gallery.findViewById(R.id.iv_bigmap_item1);
        assertTrue(picture.getWidth() > 0);
        int width = picture.getWidth();
        // Spreading the fingers from 50 to 100 must widen the picture. Thirty halving pinches
        // after that must still leave it wider than a third of its starting width, so shrinking is
        // bounded.
        pinch(picture, 50, 100);
        assertTrue(picture.getWidth() > width);
        for (int i = 0; i < 30; i++) {
            pinch(picture, 100, 50);
        }
        assertTrue(picture.getWidth() + " of " + width, picture.getWidth() > width / 3);
        touch(picture, 200, 160, 120, 80, 40, 40);

        gallery.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(gallery.isFinishing());
        Intent result = shadowOf(gallery).getResultIntent();
        // Back finishes the gallery with the shown path as its result. Handing that result to the
        // big picture with code 1 must make it show index 2.
        assertTrue(result.getStringExtra("KUTU_SELECTED_BIGMAP_PATH").endsWith("/big/10011003.png"));

        Intent opened = shadowOf(big).peekNextStartedActivityForResult().intent;
        shadowOf(big).receiveResult(opened, 1, result);
        idle();
        assertEquals(2, tapIndex(big));
    }

    /**
     * True while the image still shows the car_test drawable.
     */
    private static boolean showsPlaceholder(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.car_test;
    }

    @Test
    public void galleryPutsALatePictureOnItsOwnPage() {
        KuTuBigMapActivity big = bigPicture(3);
        touch(big.findViewById(R.id.is_bm_kutu), 150, 150);
        BigTuGallery gallery = next(big, BigTuGallery.class);
        List<Runnable> held = holdTasks();
        MTouchView first = gallery.findViewById(R.id.iv_bigmap_item1);
        // Both drags happen while loads are held, so the first page is left before its picture
        // arrives. The first held task must leave item1 on car_test, and only the later one sets
        // its picture.
        touch(first, 200, 160, 120, 80, 40, 40);
        touch(gallery.findViewById(R.id.iv_bigmap_item2), 200, 160, 120, 80, 40, 40);
        runHeld(held, 0);
        assertTrue(showsPlaceholder(first));
        runHeld(held, 0);
        assertFalse(showsPlaceholder(first));
    }

    /** The gallery copies flip pages on a fling and load each picture in the background. */
    private static void latePictureStaysOnItsOwnPage(Class<? extends Activity> type) {
        // Three paths share one prefix, and index 0 opens the first of them.
        String base = "http://api.tool.carsite.example/img/big/1001100";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("KUTU_SELECTED_INDEX", 0)
                .putStringArrayListExtra("KUTU_BIGMAP_PATH",
                        new ArrayList<>(List.of(base + "1.png", base + "2.png", base + "3.png")));
        Activity gallery = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        List<Runnable> held = holdTasks();
        long t = SystemClock.uptimeMillis();
        MotionEvent from = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0);
        MotionEvent to = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0);
        ((GestureDetector.OnGestureListener) gallery).onFling(from, to, -4000, 0);
        ((GestureDetector.OnGestureListener) gallery).onFling(from, to, -4000, 0);
        ImageView first = gallery.findViewById(R.id.iv_bigmap_item1);
        runHeld(held, 0);
        assertTrue(showsPlaceholder(first));
        runHeld(held, 0);
        assertFalse(showsPlaceholder(first));
    }

    @Test
    public void galleryCopiesPutALatePictureOnItsOwnPage() {
        // Both copies must behave like BigTuGallery.
        latePictureStaysOnItsOwnPage(CopyOfBigTuGallery.class);
        latePictureStaysOnItsOwnPage(Copy_2_of_BigTuGallery.class);
    }

    @Test
    public void galleryCopyZoomsByThePinchAndItsLiftIsNoTap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CopyOfBigTuGallery.class)
                .putExtra("KUTU_SELECTED_INDEX", 0)
                .putStringArrayListExtra("KUTU_BIGMAP_PATH",
                        new ArrayList<>(List.of("http://api.tool.carsite.example/img/big/10011001.png")));
        CopyOfBigTuGallery gallery = Robolectric.buildActivity(CopyOfBigTuGallery.class, intent).setup().get();
        idle();
        long t = SystemClock.uptimeMillis();
        // Events go straight to the activity's onTouchEvent. The finger distance grows from 100 to
        // 200, and the final single-finger UP must not count as a tap that finishes the gallery.
        gallery.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        gallery.onTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        gallery.onTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 200));
        gallery.onTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 200));
        gallery.onTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_UP
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200));
        gallery.onTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_UP, 100, 100, 0));
        idle();
        assertFalse(gallery.isFinishing());

        Animation zoom = gallery.findViewById(R.id.iv_bigmap_item1).getAnimation();
        // item1's zoom animation is initialised at 100×100 and sampled at the current time. Its x
        // scale must equal the pinch ratio, 200 / 100 = 2.
        zoom.initialize(100, 100, 100, 100);
        Transformation shown = new Transformation();
        zoom.getTransformation(AnimationUtils.currentAnimationTimeMillis(), shown);
        float[] values = new float[9];
        shown.getMatrix().getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 0.001f);
    }

    @Test
    public void recycledAlbumRowShowsOnlyItsOwnPicture() {
        AlbumListActivity albums = albumsOfFirstSeries();
        GridView grid = albums.findViewById(R.id.pictureGrid);
        List<Runnable> held = holdTasks();
        // A row made for position 0 is reused for position 1 while loads are held. The load
        // started for position 0 must not fill the reused image; only position 1's load does.
        // Binding the row to 0 again must clear the image before any new load arrives.
        View row = grid.getAdapter().getView(0, null, grid);
        grid.getAdapter().getView(1, row, grid);
        ImageView image = row.findViewById(R.id.image);
        runHeld(held, 0);
        assertNull(image.getDrawable());
        runHeld(held, 0);
        assertNotNull(image.getDrawable());
        grid.getAdapter().getView(0, row, grid);
        assertNull(image.getDrawable());
    }
}
