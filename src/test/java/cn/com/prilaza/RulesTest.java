/*
 * Checks app rules against the running code: which phone numbers booking accepts, that the follow
 * and booking databases drop exact repeats, and that the image cache and async loader handle
 * files, repeated requests and rounded corners. The image tests rely on the AppTestBase helpers
 * roomOnSdCard, holdTasks and idle, and call them before any download.
 */
package cn.com.prilaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.com.prilaza.activity.yuyue.YuyuePage;
import cn.com.prilaza.entity.ModelInfo;
import cn.com.prilaza.utils.AsyncImageLoader;
import cn.com.prilaza.utils.ImageCache;
import cn.com.prilaza.utils.ImageUtil;
import cn.com.prilaza.utils.db.ModelInfoDB;
import cn.com.prilaza.utils.db.YuyueDB;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

public class RulesTest extends AppTestBase {

    @Test
    public void phoneNumbersFollowTheMobilePrefixes() {
        // Accepted numbers are exactly 11 digits and start with 130, 159, 180 or 185.
        for (String ok : new String[] {"13012345678", "15912345678", "18012345678", "18512345678"}) {
            assertTrue(ok, YuyuePage.reGphone(ok));
        }
        // The rejects are an unlisted prefix (154, 181), 10 or 12 digits, a non-mobile 120 prefix,
        // and null.
        for (String bad : new String[] {"15412345678", "18112345678", "1391234567", "139123456789",
                "12012345678", null}) {
            // String.valueOf turns the null case into the message "null".
            assertFalse(String.valueOf(bad), YuyuePage.reGphone(bad));
        }
    }

    @Test
    public void storedRecordsAreNotDuplicated() {
        ModelInfoDB follows = new ModelInfoDB(RuntimeEnvironment.getApplication());
        ModelInfo model = new ModelInfo();
        model.modelId = 10011;
        model.year = "2013";
        // Adding the same model twice still reports success but leaves one row.
        assertTrue(follows.addModelInfo(model));
        assertTrue(follows.addModelInfo(model));
        assertEquals(1, follows.getModelInfos().size());
        assertTrue(follows.deleteModelInfo(10011));
        assertEquals(0, follows.getModelInfos().size());

        YuyueDB bookings = new YuyueDB(RuntimeEnvironment.getApplication());
        // Of the four inserts, the first two are identical and count once. The third differs only
        // in type "2", and the fourth only in date.
        assertTrue(bookings.insertData("13912345678", "2027-1-5", "星驰", "1", "张三"));
        assertTrue(bookings.insertData("13912345678", "2027-1-5", "星驰", "1", "张三"));
        assertTrue(bookings.insertData("13912345678", "2027-1-5", "星驰", "2", "张三"));
        assertTrue(bookings.insertData("13912345678", "2027-1-6", "星驰", "1", "张三"));
        // Type "1" therefore holds two bookings, and the 2027-1-6 one is listed first.
        assertEquals(2, bookings.getYuyueDatas("1").size());
        assertEquals("2027-1-6", bookings.getYuyueDatas("1").get(0).time);
        assertEquals(1, bookings.getYuyueDatas("2").size());
    }

    private static final String PICTURES = "http://api.tool.carsite.example/img/";

    private static int openFiles() {
        // Counts this process's open file descriptors; this works only where /proc exists, as on
        // Linux.
        return new File("/proc/self/fd").list().length;
    }

    @Test
    public void imageCacheKeepsPicturesApartClosesItsFilesAndClears() {
        roomOnSdCard();
        File cache = new File(ImageUtil.getSdCardPath(), "chexun_img");
        // The two URLs differ only in file name under the same "v1.2" folder, yet they must give
        // two separate cache files.
        assertNotNull(ImageCache.getBitmapFromURL(PICTURES + "v1.2/a.png"));
        assertNotNull(ImageCache.getBitmapFromURL(PICTURES + "v1.2/b.png"));
        assertEquals(2, cache.list().length);

        // Each of the 20 pictures is fetched and read back five ways, 100 calls in all. Fewer than
        // 10 new descriptors means those calls do not leave their files open.
        int before = openFiles();
        for (int i = 0; i < 20; i++) {
            ImageCache.getBitmapFromURL(PICTURES + "many/" + i + ".png");
            ImageCache.getBitmapFromURL(PICTURES + "many/" + i + ".png");
            ImageCache.getBitmapFromCache(PICTURES + "many/" + i + ".png");
            ImageCache.getBitmapFromCache(PICTURES + "many/" + i + ".png", false);
            ImageCache.getDrawableFromCache(PICTURES + "many/" + i + ".png");
        }
        assertTrue(openFiles() - before < 10);

        ImageCache.clearCache();
        // Clearing removes the cache directory itself, not just its files.
        assertFalse(cache.exists());
    }

    @Test
    public void imageAskedForAgainWhileLoadingReachesBothCallers() {
        roomOnSdCard();
        List<Runnable> held = holdTasks();
        Object[] got = new Object[4];
        AsyncImageLoader.downLoadBitmapFromURL(PICTURES + "a.png", false, (url, bitmap) -> got[0] = bitmap);
        AsyncImageLoader.downLoadBitmapFromURL(PICTURES + "a.png", false, (url, bitmap) -> got[1] = bitmap);
        AsyncImageLoader.downLoadDrawableFromURL(PICTURES + "b.png", false, (url, drawable) -> got[2] = drawable);
        AsyncImageLoader.downLoadDrawableFromURL(PICTURES + "b.png", false, (url, drawable) -> got[3] = drawable);
        // The held tasks run only after all four requests are queued, so each second request for a
        // URL arrives while the first is still pending.
        for (Runnable task : held) {
            task.run();
        }
        idle();
        for (Object image : got) {
            assertNotNull(image);
        }
        // Once the tasks finish, no pending download stays in the loader's task list.
        assertEquals(List.of(), AsyncImageLoader.mTaskList);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundedDrawableHasClearCornersDownloadedOrCached() {
        roomOnSdCard();
        Drawable[] got = new Drawable[2];
        AsyncImageLoader.downLoadDrawableFromURL(PICTURES + "round.png", true, (url, drawable) -> got[0] = drawable);
        idle();
        // The second request comes after the download finished, so it is answered from the cache
        // by return value and needs no callback.
        got[1] = AsyncImageLoader.downLoadDrawableFromURL(PICTURES + "round.png", true, null);
        for (Drawable drawable : got) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // A corner pixel must be fully transparent and the centre pixel fully opaque.
            assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
            assertEquals(255, Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)));
        }
    }
}
