package com.ai.test;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityThread;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ai.data.GlobalStore;
import com.ai.partybuild.protocol.system.system105.rsp.EmpInfo;
import com.ai.stub.server.Backend;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the app's tests: starts the stand-in backend (stubs/server) on the port of the
 * assispoor.url setting and gives it its data afresh before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // a user who granted what the app asks for; the system context that hosted tabs
        // (LocalActivityManager) need from Robolectric's ActivityThread
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageManager system = ((android.content.Context) ((ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext()).getPackageManager();
        final Object pm = ReflectionHelpers.getField(system, "mPM");
        if (!Proxy.isProxyClass(pm.getClass()) || !(Proxy.getInvocationHandler(pm) instanceof SandboxName)) {
            ReflectionHelpers.setField(system, "mPM", Proxy.newProxyInstance(pm.getClass().getClassLoader(), pm.getClass().getInterfaces(), new SandboxName(pm)));
        }
        backend = Backend.start();
        backend.store.reset();
    }

    /** Robolectric's package manager lacks the SDK sandbox's name, which launching a hosted tab asks for. */
    private static class SandboxName implements InvocationHandler {
        private final Object pm;

        SandboxName(Object pm) {
            this.pm = pm;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            return method.getName().equals("getSdkSandboxPackageName") ? "com.android.sdksandbox" : method.invoke(pm, args);
        }
    }

    /** Fills GlobalStore with that stand-in user as a login does, and returns its EmpInfo. */
    protected EmpInfo loginAs(String empCode) {
        EmpInfo info = backend.store.mapper.convertValue(backend.store.user(empCode).get("empInfo"), EmpInfo.class);
        GlobalStore.setEmpInfo(info);
        GlobalStore.setEmpcode(info.getEmpCode());
        GlobalStore.setEmpname(info.getEmpName());
        GlobalStore.setCityCode(info.getAddressCityCode());
        GlobalStore.setTownCode(info.getAddressTownCode());
        return info;
    }

    /** Runs the main looper until the condition holds (background work such as an AsyncTask may take a while). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, while Robolectric gives every
     * test new storage folders: forget them, so shared files get uris in this test's folders.
     */
    @Before
    public void forgetFileProviderRoots() {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
    }
}
