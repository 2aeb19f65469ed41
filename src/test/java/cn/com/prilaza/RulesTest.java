package cn.com.prilaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.prilaza.activity.yuyue.YuyuePage;
import cn.com.prilaza.entity.ModelInfo;
import cn.com.prilaza.utils.db.ModelInfoDB;
import cn.com.prilaza.utils.db.YuyueDB;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends AppTestBase {

    @Test
    public void phoneNumbersFollowTheMobilePrefixes() {
        for (String ok : new String[] {"13012345678", "15912345678", "18012345678", "18512345678"}) {
            assertTrue(ok, YuyuePage.reGphone(ok));
        }
        for (String bad : new String[] {"15412345678", "18112345678", "1391234567", "139123456789",
                "12012345678", null}) {
            assertFalse(String.valueOf(bad), YuyuePage.reGphone(bad));
        }
    }

    @Test
    public void storedRecordsAreNotDuplicated() {
        ModelInfoDB follows = new ModelInfoDB(RuntimeEnvironment.getApplication());
        ModelInfo model = new ModelInfo();
        model.modelId = 10011;
        model.year = "2013";
        assertTrue(follows.addModelInfo(model));
        assertTrue(follows.addModelInfo(model));
        assertEquals(1, follows.getModelInfos().size());
        assertTrue(follows.deleteModelInfo(10011));
        assertEquals(0, follows.getModelInfos().size());

        YuyueDB bookings = new YuyueDB(RuntimeEnvironment.getApplication());
        assertTrue(bookings.insertData("13912345678", "2027-1-5", "星驰", "1", "张三"));
        assertTrue(bookings.insertData("13912345678", "2027-1-5", "星驰", "1", "张三"));
        assertTrue(bookings.insertData("13912345678", "2027-1-5", "星驰", "2", "张三"));
        assertTrue(bookings.insertData("13912345678", "2027-1-6", "星驰", "1", "张三"));
        assertEquals(2, bookings.getYuyueDatas("1").size());
        assertEquals("2027-1-6", bookings.getYuyueDatas("1").get(0).time);
        assertEquals(1, bookings.getYuyueDatas("2").size());
    }
}
