package com.galmeza.weatheraddons;

import java.io.IOException;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

import standin.loader.Loader;

/**
 * Boots the loader stand-in before JUnit looks for tests, so that Jupiter loads them through its
 * class loader: mixins applied and WeatherAddons initialised, as the loader does it.
 */
public class LoaderSession implements LauncherSessionListener {

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            // Set before discovery starts, so the test classes load through the booted loader; a
            // boot failure ends the whole session.
            Thread.currentThread().setContextClassLoader(Loader.boot());
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("the loader stand-in did not boot", e);
        }
    }
}
