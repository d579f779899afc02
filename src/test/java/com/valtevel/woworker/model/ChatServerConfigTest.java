package com.valtevel.woworker.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatServerConfigTest {

    private ChatServerConfig parse(String json) {
        return new Gson().fromJson(json, ChatServerConfig.class);
    }

    @Test
    public void portThatWorkedLastIsTriedFirst() {
        ChatServerConfig config = parse("{\"ip\":\"localhost\",\"port\":1883,\"ports\":\"1883,8883\"}");
        config.initPorts("8883");

        assertEquals(2, config.getPortCount());
        assertEquals("tcp://localhost:8883", config.buildAddress(0));
        assertEquals("tcp://localhost:1883", config.buildAddress(1));
    }

    @Test
    public void protocolListWinsOverPortsAndUnknownIndexFallsBackToFirst() {
        ChatServerConfig config = parse("{\"ip\":\"broker.test\",\"port\":1883,\"ports\":\"1883\","
                + "\"ports_protocol\":[{\"port\":\"8883\",\"type\":1}]}");
        config.initPorts(null);

        assertEquals(1, config.getPortCount());
        assertEquals("ssl://broker.test:8883", config.buildAddress(0));
        assertEquals("ssl://broker.test:8883", config.buildAddress(3));
    }
}
