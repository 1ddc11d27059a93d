package com.telronix.android.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ApiBuilderNewTest {

    @After
    public void reset() {
        ApiBuilderNew.setHostModel("RELEASE");
        ApiBuilderNew.setCustom("");
    }

    @Test
    public void customHostServesEachApiOnItsOwnPortOverHttps() {
        ApiBuilderNew.setHostModel("custom");
        ApiBuilderNew.setCustom("127.0.0.1");

        assertEquals("https://127.0.0.1:8001/capi/startup/v2/connect", ApiBuilderNew.getApiStartup());
        assertEquals("https://127.0.0.1:8002/authenticates/v3", ApiBuilderNew.getApiLogin());
        assertEquals("https://127.0.0.1:8003/alipay/receipt", ApiBuilderNew.getApiReceipt());
    }

    @Test
    public void unknownHostModelFallsBackToRelease() {
        ApiBuilderNew.setHostModel("nonsense");

        assertEquals("https://login.service.example/authenticates/v3", ApiBuilderNew.getApiLogin());
    }
}
