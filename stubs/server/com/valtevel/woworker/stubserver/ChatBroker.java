// Stand-in for WoWorker's backend (stubs/server): the chat's MQTT broker (Moquette, embedded), on which the server publishes chat messages.
package com.valtevel.woworker.stubserver;

import io.moquette.broker.Server;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.function.BiConsumer;

/**
 * The MQTT broker the app's ChatConnection (paho) connects to, started once per JVM with the stub server
 * on localhost: on -Dwoworker.mqtt.port, else on the port of data.json's chat_server, which it then writes to
 * that property, so that /api/chat/chat_config (StubData.chatServer) names it. Each user listens on "usr/md5(user id)" (the topic
 * chat_config hands out) for the messages of their conversations; the apps publish "writing" marks
 * themselves on "grp/md5(company id)/md5(area id)".
 */
final class ChatBroker {

    static final String HOST = "localhost";
    private static final String CLIENT_ID = "woworker-stub-server";
    /** The running broker's publish function, kept in the system properties: every class loader of the JVM (a
     * Robolectric sandbox loads its own copy of these classes) then publishes on the one broker. */
    private static final String REGISTRY = "com.valtevel.woworker.stubserver.mqtt";

    private ChatBroker() {
    }

    static void start(int defaultPort) {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(REGISTRY) != null) {
                return;
            }
            try {
                int port = Integer.getInteger("woworker.mqtt.port", defaultPort);
                Properties config = new Properties();
                config.setProperty("host", HOST);
                config.setProperty("port", String.valueOf(port));
                config.setProperty("websocket_port", "disabled");
                config.setProperty("allow_anonymous", "true");
                config.setProperty("persistence_enabled", "false");
                config.setProperty("netty.epoll", "false");
                Server broker = new Server();
                broker.startServer(config);
                System.setProperty("woworker.mqtt.host", HOST);
                System.setProperty("woworker.mqtt.port", String.valueOf(port));
                Runtime.getRuntime().addShutdownHook(new Thread(broker::stopServer, "woworker-mqtt-stop"));
                BiConsumer<String, byte[]> publish = (topic, payload) -> broker.internalPublish(MqttMessageBuilders.publish()
                        .topicName(topic)
                        .qos(MqttQoS.AT_MOST_ONCE)
                        .retained(false)
                        .payload(Unpooled.copiedBuffer(payload))
                        .build(), CLIENT_ID);
                System.getProperties().put(REGISTRY, publish);
            } catch (IOException e) {
                throw new IllegalStateException("The chat's MQTT broker could not start: " + e, e);
            }
        }
    }

    /** The topic chat_config gives each user: their conversations' messages arrive there. */
    static String userTopic(String userId) {
        return "usr/" + Json.md5(userId);
    }

    /** Publishes the text (QoS 0, not retained) to the topic's subscribers. */
    @SuppressWarnings("unchecked")
    static void publish(String topic, String text) {
        BiConsumer<String, byte[]> publish = (BiConsumer<String, byte[]>) System.getProperties().get(REGISTRY);
        if (publish != null) {
            publish.accept(topic, text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
