package com.pd.zeroweather;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric runner that takes org.apache.http from httpclient 4.5.14 on the class path, not
 * the old copies inside android-all, and that starts each test as a fresh process would: the
 * app's process-wide singletons, which keep the previous test's Application, are cleared before
 * Robolectric creates the new one.
 */
public class AppTestRunner extends RobolectricTestRunner {
    /** Class and static field of each process-wide singleton. */
    private static final String[][] SINGLETONS = {
            {"com.pd.zeroweather.database.DatabaseManager", "instance"},
            {"com.pd.zeroweather.network.NetworkManager", "instance"},
            {"com.facebook.Session", "activeSession"}};

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        for (String[] singleton : SINGLETONS) {
            Field instance = sandbox.getRobolectricClassLoader().loadClass(singleton[0]).getDeclaredField(singleton[1]);
            instance.setAccessible(true);
            instance.set(null, null);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
