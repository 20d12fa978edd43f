package com.velrobex.watch.ui;

import com.velrobex.host.server.VendorServer;

import org.junit.After;
import org.junit.BeforeClass;

/** Shared steps of the main program's screen tests: the vendor stand-in, and no user left logged in. */
public abstract class UiScreenTest {

    /** The SDKs read the vendor server's address once, when the application starts. */
    @BeforeClass
    public static void hosts() throws Exception {
        VendorServer.start();
    }

    @After
    public void logOut() {
        UiTesting.logOut();
    }
}
