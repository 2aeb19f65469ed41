package cn.com.prilaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;
import android.widget.ViewFlipper;

import cn.com.prilaza.utils.ui.Bottombanner;

import org.junit.Test;

public class MainScreenTest extends AppTestBase {

    @Test
    public void startShowsFivePagesBottomBarAndHomeList() {
        MainActivity main = startMain();
        ViewFlipper flipper = main.findViewById(R.id.main_vf);
        assertEquals(5, flipper.getChildCount());
        assertEquals(0, flipper.getDisplayedChild());
        assertNotNull((Bottombanner) main.findViewById(R.id.defaultbottom_layout));
        ListView list = main.findViewById(R.id.chexiinfo_listview);
        assertEquals(6, list.getAdapter().getCount() - list.getFooterViewsCount());
    }
}
