/*
 * Initialises ARouter with the test Application and then looks up the two services ARouter itself
 * needs by their interface types. The serialization service must be JsonService and round-trip a
 * small object. The pretreatment service must let ordinary postcards through, and it must stop one
 * tagged "TAG_HANDLE_BY_IDD_DISPATCH" while appending "1" to that tag.
 */
package com.seldatra.ilisten.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldatra.android.facade.service.PretreatmentServiceImpl;
import com.seldatra.ilisten.base.service.JsonService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The services ARouter itself looks up: /common/service/json and /facade/service/pretreatment.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceRoutesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Lookups by interface go through ARouter's tables, so init must run before either test
        // asks for a service.
        ARouter.init(app);
    }

    /**
     * A plain class with public fields, so JSON fields map onto it by name.
     */
    public static class Item {
        public String name;
        public int count;
    }

    @Test
    public void jsonServiceIsTheSerializationService() {
        SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
        assertTrue(service instanceof JsonService);
        Item item = service.parseObject("{\"name\":\"a\",\"count\":2}", Item.class);
        assertEquals("a", item.name);
        assertEquals(2, item.count);
        // Serialising the parsed item gives back the same text, with the fields in declaration
        // order, name then count.
        assertEquals("{\"name\":\"a\",\"count\":2}", service.object2Json(item));
    }

    @Test
    public void pretreatmentStopsOnlyDispatchTaggedRoutes() {
        PretreatmentService service = ARouter.getInstance().navigation(PretreatmentService.class);
        assertTrue(service instanceof PretreatmentServiceImpl);
        // A postcard without the tag passes pretreatment, so navigation goes on.
        assertTrue(service.onPretreatment(app, new Postcard("/app/main", "app")));

        Postcard tagged = new Postcard("/nothing/here", "nothing");
        tagged.setTag("TAG_HANDLE_BY_IDD_DISPATCH");
        assertFalse(service.onPretreatment(app, tagged));
        // Stopping the tagged postcard also marks it by appending "1" to its tag.
        assertEquals("TAG_HANDLE_BY_IDD_DISPATCH1", tagged.getTag());
    }
}
