package com.valtevel.woworker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.utils.exceptions.AuthorizationException;
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseException;
import com.valtevel.woworker.utils.exceptions.VersionRequirementException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The envelope's status, as every parser reads it: 1 ok, 0 bad, -1 session, -2 version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseParserTest {

    @Test
    public void statusOneIsAccepted() throws Exception {
        ApiResponse response = ResponseParser.parseBaseWithStatus("{\"status\":1,\"msg\":\"done\"}");

        assertEquals(1, response.getStatus());
        assertEquals("done", response.getMsg());
    }

    @Test
    public void statusZeroIsABadResponseWithTheServerMessage() {
        ServiceBadResponseException e = assertThrows(ServiceBadResponseException.class,
                () -> ResponseParser.parseBaseWithStatus("{\"status\":0,\"msg\":\"Wrong data\"}"));
        assertEquals("Wrong data", e.getMessage());
    }

    @Test
    public void statusMinusOneIsAnAuthorizationError() {
        AuthorizationException e = assertThrows(AuthorizationException.class,
                () -> ResponseParser.parseBaseWithStatus("{\"status\":-1,\"msg\":\"Session expired\"}"));
        assertEquals("Session expired", e.getMessage());
    }

    @Test
    public void statusMinusTwoAsksForANewerVersion() {
        assertThrows(VersionRequirementException.class,
                () -> ResponseParser.parseBaseWithStatus("{\"status\":-2,\"msg\":\"Update\"}"));
    }

    @Test
    public void unknownStatusIsABadResponse() {
        assertThrows(ServiceBadResponseException.class,
                () -> ResponseParser.parseBaseWithStatus("{\"status\":5,\"msg\":\"?\"}"));
    }
}
