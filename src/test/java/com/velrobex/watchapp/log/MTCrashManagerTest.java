package com.velrobex.watchapp.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MTCrashManagerTest {
    private final Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    @Test
    public void crashIsWrittenToTheCrashFileAndTheListenerRuns() throws Exception {
        AtomicInteger called = new AtomicInteger();
        MTCrashManager.initCrash(RuntimeEnvironment.getApplication(), true, called::incrementAndGet);

        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom here"));

        assertEquals(1, called.get());
        File dir = new File(Environment.getExternalStorageDirectory(), "ifun/log");
        File[] files = dir.listFiles((d, n) -> n.endsWith(".crash"));
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains(MTCrashManager.getSysInfo()) && text.contains("boom here")
                && text.contains("IllegalStateException"));
    }

    @Test
    public void withoutDebugNothingIsWrittenButTheListenerRuns() {
        AtomicInteger called = new AtomicInteger();
        MTCrashManager.initCrash(RuntimeEnvironment.getApplication(), false, called::incrementAndGet);

        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new RuntimeException("x"));

        assertEquals(1, called.get());
        assertTrue(!new File(Environment.getExternalStorageDirectory(), "ifun/log").exists());
    }

    @Test
    public void withoutAListenerThePreviousHandlerTakesTheCrash() {
        AtomicInteger previous = new AtomicInteger();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> previous.incrementAndGet());
        MTCrashManager.initCrash(RuntimeEnvironment.getApplication(), false, null);

        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new RuntimeException("x"));

        assertEquals(1, previous.get());
    }
}
