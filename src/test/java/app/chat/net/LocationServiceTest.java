/*
 * Tests how LocationService handles incoming fixes. It fills missing fields from the last stored
 * fix, tags the fix with a mark and the service's scene, stores it in the LocationStore singleton
 * and forwards some fixes to a handler. LocationConfig and LocationStore are singletons shared
 * across tests, so each test starts with the setting off and nothing stored.
 */
package app.chat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.location.BDLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    private final List<Message> handled = new ArrayList<>();
    /**
     * The looper recycles a Message after handling it, so a copy is kept for the assertions.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> handled.add(Message.obtain(msg)));

    @Before
    public void clearSettings() {
        LocationConfig.getInstance().enabled = false;
        LocationStore.getInstance().save(null);
    }

    /**
     * A gps fix with every field the tests later compare filled in.
     */
    private static BDLocation fullFix() {
        BDLocation fix = new BDLocation("gps");
        fix.a("上海市");
        fix.b("浦东新区");
        fix.a(List.of("世纪公园"));
        fix.i("在世纪公园附近");
        return fix;
    }

    @Test
    public void aFixIsCompletedFromTheLastStoredAndAnMlFixGoesToTheHandler() {
        LocationService service = new LocationService("chat", false, handler);
        BDLocation first = fullFix();
        service.onReceiveLocation(first);
        BDLocation second = new BDLocation("ml");
        service.onReceiveLocation(second);
        // Runs the posted handler work so any forwarded message is recorded.
        shadowOf(Looper.getMainLooper()).idle();

        // The empty ml fix took places and description from the stored first fix, replaced that
        // fix in the store, and was marked 1 with the service's scene.
        assertEquals(List.of("世纪公园"), second.places);
        assertEquals("在世纪公园附近", second.description);
        assertSame(second, LocationStore.getInstance().get());
        assertEquals(1, second.mark);
        assertEquals("chat", second.scene);
        // Only the ml fix reached the handler, exactly once, with the fix itself as obj.
        assertEquals(1, handled.size());
        assertEquals(801, handled.get(0).what);
        assertSame(second, handled.get(0).obj);
    }

    @Test
    public void missingCityAndDistrictComeFromTheSameFieldsOfTheLastFix() {
        LocationService service = new LocationService("chat", false, handler);
        service.onReceiveLocation(fullFix());
        BDLocation next = new BDLocation("gps");
        service.onReceiveLocation(next);
        // The second fix arrived with no city or district and received the first fix's values.
        assertEquals("上海市", next.city);
        assertEquals("浦东新区", next.district);
    }

    @Test
    public void withTheSettingOnOnlyAOneShotFixIsStored() {
        // With the setting on, the continuous service stores nothing, while the one-shot service
        // stores its fix along with the scene.
        LocationConfig.getInstance().enabled = true;
        new LocationService("map", false, handler).onReceiveLocation(fullFix());
        assertNull(LocationStore.getInstance().get());
        BDLocation oneShot = fullFix();
        new LocationService("map", true, handler).onReceiveLocation(oneShot);
        assertSame(oneShot, LocationStore.getInstance().get());
        assertEquals("map", oneShot.scene);
        shadowOf(Looper.getMainLooper()).idle();
        // Neither gps fix was forwarded to the handler.
        assertTrue(handled.isEmpty());
    }
}
