package cn.com.prilaza;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, the Android host: the API stand-in, then MainActivity built
 * and resumed. Prints what the home page lists and saves a picture of the screen.
 * Run with: mvn -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.chexiinfo_listview);
        String maker = "";
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = row(list, i);
            TextView company = row.findViewById(R.id.chexi_campanyname_tv);
            if (company.getVisibility() == View.VISIBLE) {
                maker = company.getText().toString();
            }
            System.out.println(maker + " | " + text(row, R.id.chexiname_tv) + " | "
                    + text(row, R.id.guideprice_txtView));
        }
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
