package com.dc.sdk.utils.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MdidOaidProviderTest {

    /**
     * A device that has an OAID but no VAID or AAID.
     */
    public static class OaidOnlySupplier {
        public String getOAID() {
            return "oaid-1";
        }

        public String getVAID() {
            return null;
        }

        public String getAAID() {
            return null;
        }
    }

    @Test
    public void listenerAnswersObjectMethodsAndMissingIdsArriveAsNull() {
        List<String> answers = new ArrayList<>();
        ClassLoader loader = getClass().getClassLoader();
        MdidOaidProvider provider = new MdidOaidProvider(
                (isSupport, oaid, vaid, aaid) -> answers.add(isSupport + " " + oaid + " " + vaid + " " + aaid), loader);
        Object listener = provider.createProxy("com.bun.supplier.IIdentifierListener", loader);
        assertEquals(listener.hashCode(), listener.hashCode());
        assertNotNull(listener.toString());

        provider.dispatchIds(new OaidOnlySupplier());
        assertEquals("[true oaid-1 null null]", answers.toString());
    }
}
