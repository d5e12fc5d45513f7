package com.zenmerio.eduapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.zenmerio.eduapp.Helper.SharePrefManager;
import com.zenmerio.eduapp.Services.SinchService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standins.BackendServer;
import standins.SinchRestServer;

/**
 * Runs the app as on a device: a fresh backend stand-in for each test, the calling REST stand-in,
 * and the SinchService bound the way Android binds it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static int backendPort;
    private static SinchRestServer sinchRest;
    protected BackendServer backend;
    private final List<ServiceController<SinchService>> services = new ArrayList<>();

    static {
        // Retrofit delivers callbacks on the main looper only on Dalvik, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void startStandIns() throws Exception {
        backend = BackendServer.start(backendPort);
        if (backendPort == 0) {
            backendPort = backend.getPort();
            System.setProperty("eduapp.api.url", "http://127.0.0.1:" + backendPort + "/");
            sinchRest = SinchRestServer.start(0);
            System.setProperty("eduapp.sinch.url", "http://127.0.0.1:" + sinchRest.getPort() + "/");
        }
        Field instance = SharePrefManager.class.getDeclaredField("minstance");
        instance.setAccessible(true);
        instance.set(null, null);
        bindTo(newSinchService());
    }

    @After
    public void stopStandIns() {
        // Destroying a service terminates its client, ending its calls.
        for (ServiceController<SinchService> service : services) {
            service.destroy();
        }
        backend.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Idles the main looper until the condition holds or ms have passed; returns the condition.
     */
    protected static boolean waitUntil(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(20);
        }
        return true;
    }

    protected static void saveLogin(int id, String userType, String name, String sectionId, String sectionName) {
        SharePrefManager.getMinstance(app()).save_user_login_data(id, name, name.toLowerCase() + "@example.com",
                "Kathmandu", "9800000000", "Bachelor", sectionId, sectionName, userType, "");
    }

    /**
     * Another app in this process: a SinchService whose client runs under userId. Activities
     * created afterwards bind to it.
     */
    protected SinchService.SinchServiceInterface sinchFor(String userId) {
        SinchService.SinchServiceInterface sinch = newSinchService();
        sinch.startClient(userId);
        bindTo(sinch);
        return sinch;
    }

    /**
     * Activities created after this call bind to the given service.
     */
    protected static void bindTo(SinchService.SinchServiceInterface sinch) {
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), SinchService.class), sinch);
    }

    private SinchService.SinchServiceInterface newSinchService() {
        ServiceController<SinchService> service = Robolectric.buildService(SinchService.class).create();
        services.add(service);
        return (SinchService.SinchServiceInterface) service.get().onBind(new Intent());
    }
}
