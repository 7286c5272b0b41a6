/*
 * Builds APK files in a temporary folder and points the application's sourceDir at them, so that
 * channel reading, logging, channel id, device id, OAID and tracking plugin routing can each be
 * checked against a known file. The apk helper calls zip, then places an APK Signing Block just
 * before the central directory and patches the end record so the archive stays readable. install
 * swaps the file between steps, and each assertion after it expects values from the newly
 * installed file. The server, loggedIn and waitFor come from SdkTestSupport.
 */
package com.dc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.bun.supplier.IdSupplier;
import com.dc.example.GameActivity;
import com.dc.sdk.analytics.DCDAgent;
import com.dc.sdk.base.PluginFactory;
import com.dc.sdk.log.Log;
import com.dc.sdk.plugin.DCTrackingIO;
import com.dc.sdk.utils.GUtils;
import com.dc.sdk.utils.LogUtils;
import com.dc.sdk.utils.SpUtils;
import com.dc.sdk.utils.WalleUtils;
import com.dc.sdk.utils.oaid.OaidHelper;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest extends SdkTestSupport {

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so every APK built
     * here is private to one test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes one stored entry per name, and each entry's content is its own name in UTF-8. No
     * archive comment is written, so the end-of-central-directory record is always the last 22
     * bytes, which apk relies on.
     */
    private static byte[] zip(String... entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(entry.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * The APK with an APK Signing Block before its central directory: a placeholder signature
     * pair, and the channel JSON under 0x71777777 when one is given.
     */
    private File apk(String channelJson, String... entries) throws Exception {
        byte[] zip = zip(entries);
        // The ZIP end-of-central-directory record is read little-endian; the int at offset 16 is
        // where the central directory starts, and that is the point where the signing block must
        // be inserted.
        ByteBuffer eocd = ByteBuffer.wrap(zip, zip.length - 22, 22).slice().order(ByteOrder.LITTLE_ENDIAN);
        int cdOffset = eocd.getInt(16);
        List<byte[]> values = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        // ids and values are parallel lists: the placeholder signature pair always comes first,
        // and the channel pair is appended only when JSON is given.
        ids.add(0x7109871a);
        values.add(new byte[]{1, 2, 3, 4});
        if (channelJson != null) {
            ids.add(0x71777777);
            values.add(channelJson.getBytes(StandardCharsets.UTF_8));
        }
        // Each pair costs 12 bytes (an 8-byte length and a 4-byte id) plus its value. For the
        // placeholder alone, pairs = 12 + 4 = 16.
        int pairs = 0;
        for (byte[] value : values) {
            pairs += 12 + value.length;
        }
        // The block is a leading size, the pairs, a trailing size and a 16-byte magic. With the
        // placeholder only, that is 8 + 16 + 24 = 48 bytes.
        ByteBuffer block = ByteBuffer.allocate(8 + pairs + 24).order(ByteOrder.LITTLE_ENDIAN);
        // The size field counts everything after itself: pairs plus the trailing 8-byte size and
        // the 16-byte magic. For the placeholder-only case that is 40.
        block.putLong(pairs + 24);
        for (int i = 0; i < values.size(); i++) {
            // The pair length covers the 4-byte id plus the value, but not the length field
            // itself.
            block.putLong(4 + values.get(i).length).putInt(ids.get(i)).put(values.get(i));
        }
        // The trailing size must match the leading one, and the magic must end the block for a
        // reader scanning back from the central directory to find it.
        block.putLong(pairs + 24).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer apk = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // The file is the local entries, then the signing block, then the untouched central
        // directory and end record. This keeps the block directly in front of the central
        // directory.
        apk.put(zip, 0, cdOffset).put(block.array()).put(zip, cdOffset, zip.length - cdOffset);
        // The central directory moved forward by the block's size, so its offset in the end record
        // is rewritten. In the placeholder-only case it grows by 48.
        apk.putInt(apk.capacity() - 22 + 16, cdOffset + block.capacity());
        File file = folder.newFile();
        Files.write(file.toPath(), apk.array());
        return file;
    }

    /**
     * The channel readers in these tests locate the APK through this path, so each call replaces
     * the file that later reads see.
     */
    private static void install(File apk) {
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
    }

    @Test
    public void channelIsReadFromSigningBlockOfApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(apk("{\"channel\":\"huawei\",\"agent\":\"a7\"}", "classes.dex"));
        // Both keys of the JSON are exposed, which is why the map holds exactly 2 entries.
        assertEquals("huawei", WalleUtils.getChannel(app));
        assertEquals("a7", WalleUtils.get(app, "agent"));
        assertEquals(2, WalleUtils.getChannelInfoMap(app).size());

        // With only the placeholder pair, no channel is found and the result is null rather than
        // an error.
        install(apk(null, "classes.dex"));
        assertNull(WalleUtils.getChannel(app));
        // sourceDir is only a path, so the file can be written after install. A plain zip with no
        // signing block must also give null.
        install(new File(folder.getRoot(), "classes.dex"));
        Files.write(new File(folder.getRoot(), "classes.dex").toPath(), zip("classes.dex"));
        assertNull(WalleUtils.getChannel(app));
    }

    @Test
    public void onlyDebugChannelTurnsLoggingOnAtStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // showLog is a static flag, so it is read reflectively here and reset in the finally
        // block; otherwise a value left by this test would leak into later tests.
        Field showLog = LogUtils.class.getDeclaredField("showLog");
        showLog.setAccessible(true);
        try {
            // The lowercase "debug" channel must leave logging off, so "probe one" must not appear
            // in the log.
            install(apk("{\"channel\":\"debug\"}", "classes.dex"));
            Log.init(app);
            LogUtils.e("probe one");
            // Only the exact "Debug" channel turns logging on at Log.init, after which "probe two"
            // is written.
            install(apk("{\"channel\":\"Debug\"}", "classes.dex"));
            Log.init(app);
            LogUtils.e("probe two");
            List<String> logged = new ArrayList<>();
            // endsWith is used because a logged message may carry text before the probe.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogUtils.TAG_COMMON)) {
                logged.add(item.msg);
            }
            assertTrue(logged.toString(), logged.stream().noneMatch(m -> m.endsWith("probe one")));
            assertTrue(logged.toString(), logged.stream().anyMatch(m -> m.endsWith("probe two")));
        } finally {
            showLog.set(null, false);
        }
    }

    @Test
    public void channelIdComesFromApkEntryElseManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putInt("SDK_CHANNEL_ID", 7);
        metaData.putInt("SDK_PRODUCT_ID", 21);
        // The meta-data is placed on the shadow package info, so manifest lookups made by SdkUtils
        // see these values.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;

        // An entry named META-INF/channel_35 supplies channel id 35 and outranks the manifest's 7.
        // Without that entry, the manifest value is used.
        install(apk(null, "classes.dex", "META-INF/channel_35"));
        assertEquals(35, SdkUtils.getChannelId(app));
        install(apk(null, "classes.dex"));
        assertEquals(7, SdkUtils.getChannelId(app));
        assertEquals(21, SdkUtils.getSdkProductId(app));
    }

    @Test
    public void deviceIdIsStableAndOaidWinsOnceSupplierIsAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two reads without any supplier give the same id, so the first value must be kept rather
        // than regenerated.
        String first = GUtils.getDeviceID(app);
        assertEquals(first, GUtils.getDeviceID(app));

        // Once this flag is stored, initSupplierDeviceId makes the OAID replace the earlier id.
        SpUtils.putBoolean(app, "TAN_WAN_PERSMISSIONS", true);
        GUtils.initSupplierDeviceId(app);
        String oaid = new IdSupplier().getOAID();
        assertEquals(oaid, GUtils.getDeviceID(app));
        assertNotEquals(first, oaid);
    }

    @Test
    public void oaidSupplierThatCannotStartAnswersNotSupported() {
        // This loader fails only for the listener interface and delegates every other class to the
        // test's own loader. That makes the supplier impossible to start without disturbing
        // anything else.
        ClassLoader noListener = new ClassLoader(getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.equals("com.bun.supplier.IIdentifierListener")) {
                    throw new ClassNotFoundException(name);
                }
                return super.loadClass(name, resolve);
            }
        };
        List<String> answers = new ArrayList<>();
        // The callback records only isSupport and oaid. Exactly one answer, false with a null
        // oaid, is expected.
        new OaidHelper((isSupport, oaid, vaid, aaid) -> answers.add(isSupport + " " + oaid), noListener)
                .getDeviceIds(RuntimeEnvironment.getApplication());
        assertEquals("[false null]", answers.toString());
    }

    @Test
    public void agentReportsDeviceAndSignedRoleData() throws Exception {
        GameActivity game = loggedIn("u1001");
        DCDAgent.getInstance().init(game);
        // Two device reports must arrive before role data is sent.
        waitFor(() -> server.accepted("/device/init").size() == 2);

        UserExtraData data = new UserExtraData();
        data.setDataType(4);
        data.setServerID("s1");
        data.setRoleID("r1");
        data.setRoleName("hero");
        // The level and VIP strings carry prefixes, and the report is expected to keep only their
        // digits: "Lv.12" becomes "12" and "vip3" becomes "3".
        data.setRoleLevel("Lv.12");
        data.setVip("vip3");
        DCDAgent.getInstance().submitUserInfo(game, data);
        waitFor(() -> server.accepted("/data/submit").size() == 1);
        JSONObject report = server.accepted("/data/submit").get(0);
        // The reported user id carries the "1_" prefix, as in the login token.
        assertEquals("1_u1001", report.getString("userId"));
        assertEquals("12", report.getString("roleLevel"));
        assertEquals("3", report.getString("vipLevel"));
    }

    /**
     * Records each tracking call that matters to the test as a plain string.
     */
    public static class RecordingTracking implements ITrackingIO {
        /**
         * The plugin is listed by class name, so the test has no handle on the instance and reads
         * the calls through this shared static list.
         */
        static final List<String> calls = new ArrayList<>();

        /**
         * Claiming every method keeps the dispatcher from filtering any call before it reaches the
         * recorder.
         */
        public boolean isSupportMethod(String methodName) {
            return true;
        }

        public void exitSdk() {
            calls.add("exitSdk");
        }

        public void appDuration(long data) {
        }

        public void pageDuration(String name, long data) {
        }

        public void registerWithAccountID(String data) {
            calls.add("register " + data);
        }

        public void loginSuccessBusiness(String data) {
        }

        public void adClick(String id, String about) {
        }

        public void adShow(String id, String about) {
        }

        public void submitOrder(String orderId, String orderContent, float money) {
        }

        public void payment(String orderId, String itemCategory, String itemId, float itemPrice) {
            calls.add("payment " + orderId + " " + itemPrice);
        }

        public void event(String eventName) {
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void trackingCallsReachListedPluginOnly() throws Exception {
        // Key 7 is not listed yet, so registration is dropped and payment is reported as
        // unsupported.
        DCTrackingIO.getInstance().init();
        DCTrackingIO.getInstance().registerWithAccountID("dropped");
        assertEquals(false, DCTrackingIO.getInstance().isSupport("payment"));

        // supportedPlugins maps a plugin key to a class name; adding key 7 lists
        // RecordingTracking.
        Field plugins = PluginFactory.class.getDeclaredField("supportedPlugins");
        plugins.setAccessible(true);
        ((Map<Integer, String>) plugins.get(PluginFactory.getInstance())).put(7, RecordingTracking.class.getName());
        // The list is cleared before init so only calls made after the plugin is listed are
        // counted.
        RecordingTracking.calls.clear();
        // init runs again because a plugin listed after the first init is only picked up by a new
        // one.
        DCTrackingIO.getInstance().init();
        DCTrackingIO.getInstance().registerWithAccountID("u1");
        DCTrackingIO.getInstance().payment("o1", "gem", "p1", 6.5f);
        DCTrackingIO.getInstance().exitSdk();
        // Calls must arrive in order, and the float price prints as 6.5.
        assertEquals("[register u1, payment o1 6.5, exitSdk]", RecordingTracking.calls.toString());
    }
}
