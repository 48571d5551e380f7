/*
 * Runs each phone maker's OAID client against fake device services under Robolectric and checks
 * the reports the client sends. For a binder client, a test registers an IdServiceBinder for the
 * client's bind intent, or refuses that bind. It then runs the client's blocking start call on a
 * worker thread while the main looper delivers the connection. Last, it compares the Calls
 * recorder's log of "ok ID" and "failed" entries with the expected list. The Vivo and reflection
 * clients read IdContentProvider or IdProviderImpl instead. Static client sessions are reset
 * before each test, so no binding or fetch state carries over.
 */
package oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import client.heytap.OpenIdClient;
import client.heytap.OpenIdHolder;
import client.heytap.OpenIdSession;
import client.samsung.SamsungIdClient;
import client.samsung.SamsungIdHolder;
import client.samsung.SamsungIdSession;
import com.android.id.impl.IdProviderImpl;
import com.sdk.device.id.oaid.listener.OaidInitListener;
import device.id.vivo.IdSupplier;
import device.id.vivo.VivoIdHelper;
import device.id.vivo.VivoIdSupplier;
import device.id.zui.IdSupplierCallback;
import device.id.zui.ZuiIdSupplier;
import device.identity.sdk.support.oaid.callback.InitCallback;
import device.service.IdContentProvider;
import device.service.IdServiceBinder;
import msa.asus.client.AsusOaidFetcher;
import msa.bun.client.BunOaidFetcher;
import msa.bun.client.ConnectorHolder;
import msa.bun.client.OaidFetchState;
import oaid.huawei.HuaweiIdSupplier;
import oaid.reflect.ReflectIdSupplier;
import sdk.device.identifier.core.msa.callback.OaidReporter;
import sdk.device.identifier.core.msa.client.OaidFetcher;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OaidClientsTest {
    /**
     * Each intent is the one its client binds. Huawei's names only a package, so serve makes up a
     * component name for it and refuse blocks it by action.
     */
    static final Intent HUAWEI = new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid");
    static final Intent HEYTAP = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE")
            .setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
    static final Intent SAMSUNG = new Intent().setClassName("com.samsung.android.deviceidservice",
            "com.samsung.android.deviceidservice.DeviceIdService");
    static final Intent ZUI = new Intent().setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
    static final Intent ASUS = new Intent("com.asus.msa.action.ACCESS_DID").setComponent(new ComponentName(
            "com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
    static final Intent BUN = new Intent("com.bun.msa.action.bindto.service")
            .setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
    /**
     * These are the interface descriptors the services expect. IdServiceBinder enforces the token
     * on every id call, so a wrong token makes the call throw instead of returning an id.
     */
    static final String HEYTAP_TOKEN = "com.heytap.openid.IOpenID";
    static final String SAMSUNG_TOKEN = "com.samsung.android.deviceidservice.IDeviceIdService";
    static final String ZUI_TOKEN = "com.zui.deviceidservice.IDeviceidInterface";
    static final String BUN_TOKEN = "com.bun.lib.MsaIdInterface";
    static final String ASUS_TOKEN = "com.asus.msa.SupplementaryDID.IDidAidlInterface";

    Application app;
    /**
     * JUnit creates a new test object for each test, so this recorder starts empty every time.
     */
    final Calls calls = new Calls();

    /** Records each report as "ok ID" or "failed", and the supplier it named. */
    static class Calls implements OaidInitListener, InitCallback, IdSupplierCallback, OaidReporter {
        /**
         * The two lists run in parallel: log[i] is the outcome and from[i] is the object that
         * reported it.
         */
        final List<String> log = new ArrayList<>();
        final List<Object> from = new ArrayList<>();

        void add(boolean ok, Object supplier, String id) {
            log.add(ok ? "ok " + id : "failed");
            from.add(supplier);
        }
        /**
         * getOaid is read only when ok is true, so a failure report never asks the supplier for an
         * id.
         */
        public void onInitResult(boolean ok, oaid.api.OaidSupplier s) { add(ok, s, ok ? s.getOaid() : null); }
        public void complete(boolean ok, device.identity.sdk.support.oaid.callback.OaidSupplier s) { add(ok, s, ok ? s.getOaid() : null); }
        public void onResult(boolean ok, IdSupplier s) { add(ok, s, ok ? s.getOaid() : null); }
        public void report(boolean ok, OaidFetcher s) { add(ok, s, ok ? s.getOaid() : null); }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Sessions live in static holders, so without this reset one test's binding or fetch state
        // would leak into the next.
        resetSessions();
    }

    static void resetSessions() {
        OpenIdHolder.session = new OpenIdSession();
        SamsungIdHolder.session = new SamsungIdSession();
        ConnectorHolder.sharedState = new OaidFetchState();
        // Clearing the instance makes the next Vivo request build a fresh helper.
        VivoIdHelper.instance = null;
    }

    /** Runs a client's blocking call off the main thread while the main looper delivers the connection. */
    static void offMain(Runnable call) {
        Thread thread = new Thread(call);
        thread.start();
        try {
            // The test itself runs on the main looper, which Robolectric advances only when idled.
            // This loop delivers queued connections every 5 ms until the worker ends. If the
            // client were called directly on this thread, its connection would never be delivered
            // while it waits.
            while (thread.isAlive()) {
                shadowOf(Looper.getMainLooper()).idle();
                thread.join(5);
            }
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    IdServiceBinder serve(Intent intent, String token, int code, String id) {
        IdServiceBinder binder = new IdServiceBinder(token, code, id);
        // Robolectric needs a component name for the bound service. When the intent names only a
        // package, one is made up as the package plus ".IdService".
        ComponentName name = intent.getComponent() != null ? intent.getComponent()
                : new ComponentName(intent.getPackage(), intent.getPackage() + ".IdService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, binder);
        // The binder is returned so a test can check how many id calls it got and what arguments
        // it received.
        return binder;
    }

    void refuse(Intent intent) {
        // An intent with a component is refused by component; one without a component is refused
        // by its action.
        if (intent.getComponent() != null) {
            shadowOf(app).declareComponentUnbindable(intent.getComponent());
        } else {
            shadowOf(app).declareActionUnbindable(intent.getAction());
        }
    }

    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The provider package, and a signature on the app so that its hash exists. */
    void installHeytap() {
        install("com.heytap.openid");
        // The signature is set on this app's own package info because the Heytap client sends a
        // hash of it. The digest expected in heytapSendsPackageSignatureHashAndKind comes from
        // these bytes.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
    }

    static void expect(Calls calls, Object supplier, String... log) {
        // The log must match in order and length, and every report must name the exact object the
        // helper returned, so a client has to pass itself as the supplier.
        assertEquals(List.of(log), calls.log);
        for (Object s : calls.from) {
            assertSame(supplier, s);
        }
    }

    /** An empty id, then a refused bind: each ends in one failure report naming the client. */
    void failsOnEmptyIdAndRefusedBind(Intent intent, String token, int code, Function<Calls, Object> client) {
        // With an empty id the service still answers normally, so the failure must come from the
        // client's own check. A count of 1 shows the service was reached exactly once.
        IdServiceBinder service = serve(intent, token, code, "");
        Calls first = new Calls();
        expect(first, client.apply(first), "failed");
        assertEquals(1, service.calls);
        // The reset keeps the refused-bind client from starting with the first client's session.
        resetSessions();
        refuse(intent);
        Calls second = new Calls();
        expect(second, client.apply(second), "failed");
    }

    Object heytap(Calls c) {
        // Each helper builds one client, runs its start call off the main thread and returns the
        // client, so expect can check that the reports name it. Vivo's supplier gets its listener
        // only in requestOaid.
        OpenIdClient client = new OpenIdClient(app, c);
        offMain(() -> client.init(c));
        return client;
    }

    Object samsung(Calls c) {
        SamsungIdClient client = new SamsungIdClient(app, c);
        offMain(() -> client.init(c));
        return client;
    }

    Object zui(Calls c) {
        ZuiIdSupplier supplier = new ZuiIdSupplier(app, c);
        offMain(() -> supplier.requestOaid(c));
        return supplier;
    }

    Object asus(Calls c) {
        AsusOaidFetcher fetcher = new AsusOaidFetcher(app, c);
        offMain(() -> fetcher.start(c));
        return fetcher;
    }

    Object bun(Calls c) {
        BunOaidFetcher fetcher = new BunOaidFetcher(app, c);
        offMain(() -> fetcher.start(c));
        return fetcher;
    }

    Object vivo(Calls c) {
        VivoIdSupplier supplier = new VivoIdSupplier(app);
        offMain(() -> supplier.requestOaid(c));
        return supplier;
    }

    @Test
    public void huaweiReportsSettingIdThenServiceId() {
        // The settings id is written before init, and the expected order shows it reported ahead
        // of the service's id, from a single init call.
        Settings.Global.putString(app.getContentResolver(), "pps_oaid", "hw-setting");
        serve(HUAWEI, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService", 1, "hw-service");
        HuaweiIdSupplier supplier = new HuaweiIdSupplier(app, calls);
        offMain(() -> supplier.init(calls));
        expect(calls, supplier, "ok hw-setting", "ok hw-service");
    }

    @Test
    public void huaweiEmptyServiceIdSendsNothingAndRefusedBindFails() {
        // Unlike the other clients, an empty service id produces no report at all.
        serve(HUAWEI, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService", 1, "");
        HuaweiIdSupplier first = new HuaweiIdSupplier(app, calls);
        offMain(() -> first.init(calls));
        // The log is still empty here, so the recorder can be reused and expect sees only the
        // second client's report.
        assertEquals(List.of(), calls.log);
        refuse(HUAWEI);
        HuaweiIdSupplier second = new HuaweiIdSupplier(app, calls);
        offMain(() -> second.init(calls));
        expect(calls, second, "failed");
        // Unbind now throws IllegalArgumentException, and the test passes only if shutdown keeps
        // it from escaping.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        second.shutdown();
    }

    @Test
    public void heytapSendsPackageSignatureHashAndKind() {
        installHeytap();
        IdServiceBinder service = serve(HEYTAP, HEYTAP_TOKEN, 1, "heytap-1");
        expect(calls, heytap(calls), "ok heytap-1");
        // The proxy writes the package name, the signature hash and the "OUID" kind in that order,
        // and args keeps that order.
        assertEquals(List.of(app.getPackageName(), "7037807198c22a7d2b0807371d763779a84fdfcf", "OUID"), service.args);
    }

    @Test
    public void heytapFailsWithoutProviderPackageOnEmptyIdAndRefusedBind() {
        // The service would answer heytap-1, so this failure comes from the provider package not
        // being installed.
        serve(HEYTAP, HEYTAP_TOKEN, 1, "heytap-1");
        OpenIdClient unbound = (OpenIdClient) heytap(calls);
        expect(calls, unbound, "failed");
        // never bound: a device refuses the unbind, and release stays quiet
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        unbound.release();
        // Unbinding is set back to normal before the shared checks, which bind and unbind again.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(false);
        resetSessions();
        // With the package installed, the next two failures come from the empty id and the refused
        // bind, not from a missing package.
        installHeytap();
        failsOnEmptyIdAndRefusedBind(HEYTAP, HEYTAP_TOKEN, 1, this::heytap);
    }

    @Test
    public void samsungReadsServiceId() {
        serve(SAMSUNG, SAMSUNG_TOKEN, 1, "samsung-1");
        expect(calls, samsung(calls), "ok samsung-1");
    }

    @Test
    public void samsungFailsOnEmptyIdAndRefusedBind() {
        failsOnEmptyIdAndRefusedBind(SAMSUNG, SAMSUNG_TOKEN, 1, this::samsung);
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        // A client that was never started is released while unbind throws, and the release must
        // not raise.
        new SamsungIdClient(app, calls).release();
    }

    @Test
    public void zuiReadsServiceId() {
        serve(ZUI, ZUI_TOKEN, 1, "zui-1");
        ZuiIdSupplier supplier = (ZuiIdSupplier) zui(calls);
        expect(calls, supplier, "ok zui-1");
        // After a success, the client unbinds its own connection exactly once and nothing else.
        assertEquals(List.of(supplier.serviceBinder.connection), shadowOf(app).getUnboundServiceConnections());
    }

    @Test
    public void zuiFailsOnEmptyIdAndRefusedBind() {
        failsOnEmptyIdAndRefusedBind(ZUI, ZUI_TOKEN, 1, this::zui);
    }

    @Test
    public void asusReadsServiceId() {
        serve(ASUS, ASUS_TOKEN, 1, "asus-1");
        expect(calls, asus(calls), "ok asus-1");
    }

    @Test
    public void asusFailsOnEmptyIdAndRefusedBind() {
        failsOnEmptyIdAndRefusedBind(ASUS, ASUS_TOKEN, 1, this::asus);
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        new AsusOaidFetcher(app, calls).release();
    }

    @Test
    public void bunReadsServiceId() {
        install("com.mdid.msa");
        // This service answers on code 3, the call this client's proxy sends, and its package is
        // installed first.
        serve(BUN, BUN_TOKEN, 3, "bun-1");
        expect(calls, bun(calls), "ok bun-1");
    }

    @Test
    public void bunFailsOnEmptyIdAndRefusedBind() {
        failsOnEmptyIdAndRefusedBind(BUN, BUN_TOKEN, 3, this::bun);
    }

    @Test
    public void vivoReadsProviderWhenPropertySupported() {
        ShadowSystemProperties.override("persist.sys.identifierid.supported", "1");
        // The provider is registered at the authority the client queries, and the property is set
        // to 1. Together these give an id.
        Robolectric.setupContentProvider(IdContentProvider.class, "com.vivo.vms.IdProvider").oaid = "vivo-1";
        expect(calls, vivo(calls), "ok vivo-1");
    }

    @Test
    public void vivoUnsupportedFailsAndMissingRowGivesEmptyId() {
        Robolectric.setupContentProvider(IdContentProvider.class, "com.vivo.vms.IdProvider");
        // With the property at 0 the client fails, even though the provider is registered.
        ShadowSystemProperties.override("persist.sys.identifierid.supported", "0");
        expect(calls, vivo(calls), "failed");
        resetSessions();
        ShadowSystemProperties.override("persist.sys.identifierid.supported", "1");
        Calls supported = new Calls();
        expect(supported, vivo(supported), "ok "); // supported, but no OAID row: an empty id
    }

    @Test
    public void vivoBelowAndroidPFailsOnce() {
        ShadowSystemProperties.override("persist.sys.identifierid.supported", "1");
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered to O_MR1, below P, and restored in finally so later tests see the
        // real level even if this one throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        try {
            vivo(calls);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Below P, exactly one failure is reported, not a repeated one.
        assertEquals(List.of("failed"), calls.log);
    }

    @Test
    public void reflectReadsSystemProviderAndMapsNullToEmpty() {
        ReflectIdSupplier supplier = new ReflectIdSupplier(app);
        // The lambdas can't assign locals, so results go through this array.
        String[] got = new String[2];
        IdProviderImpl.oaid = "reflect-1";
        offMain(() -> got[0] = supplier.getOaid());
        // A null from the provider must come back as the empty string.
        IdProviderImpl.oaid = null;
        offMain(() -> got[1] = supplier.getOaid());
        assertEquals(List.of("reflect-1", ""), List.of(got));
    }
}
