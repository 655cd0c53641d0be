/*
 * Checks HttpService.makeServiceCall against a BackendServer obtained from Harness.startBackend,
 * which is started before each test and stopped after it.
 */
package com.nd.hp.nd_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.backend.BackendServer;
import com.nd.hp.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Harness.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void returnsTheBodyOfAnOkAnswerAndErrorForAnotherStatus() {
        String service = backend.url() + "/NonDomesticDistributors/NDWebService/NDAppWebService.svc/";
        assertTrue(new HttpService().makeServiceCall(service + "SendOTPSMS?MobileNo=9800000004")
                .startsWith("{\"SendOTPSMSResult\":{\"Status\":\"Success\""));
        // No endpoint is registered as NoSuchMethod, so BackendServer answers with status 404, and
        // makeServiceCall is expected to give the text "Error" rather than that answer's JSON
        // body.
        assertEquals("Error", new HttpService().makeServiceCall(service + "NoSuchMethod"));
    }
}
