package com.valtevel.woworker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valtevel.woworker.utils.network.ServerConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.MessageDigest;

/** What every request body carries for the server, and the gate on bodies without a session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestBodyBuilderTest {

    /** The stub server's request_secret (stubs/server/data.json): key = md5(timestamp + secret). */
    private static final String SECRET = "woworker2019";

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void bodyCarriesTheSessionAndAKeyTheServerAccepts() throws Exception {
        long now = System.currentTimeMillis() / 1000L;
        JSONObject body = new JSONObject(RequestBodyBuilder.buildNullableBody("sess-7", "push", "12", "es"));

        assertEquals("sess-7", body.getString("session_id"));
        String timestamp = body.getString("timestamp");
        assertTrue(Math.abs(Long.parseLong(timestamp) - now) <= 2);
        assertEquals(md5(timestamp + SECRET), body.getString("key"));
        assertEquals("android", body.getString("platform"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), body.getString("app"));
        assertEquals("12", body.getString("version"));
        assertEquals("es", body.getString("idiom"));
    }

    @Test
    public void bodyWithoutASessionIsNotSent() {
        // no session: the key is left out (buildBaseBody) or written empty (builders that put it themselves)
        assertFalse(ServerConfig.isRequestAllowed(true, RequestBodyBuilder.buildTwoFieldBody(null, "12", "es")));
        assertFalse(ServerConfig.isRequestAllowed(true, RequestBodyBuilder.buildNumberedBody("", 3, "12", "es")));
        assertTrue(ServerConfig.isRequestAllowed(true, RequestBodyBuilder.buildTwoFieldBody("sess-7", "12", "es")));
    }
}
