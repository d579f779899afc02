/*
 * Keeps one process-wide MQTT chat connection per user. getInstance creates it, or disconnects and
 * replaces it when a different user id is passed. Construction registers with the event bus and
 * asks the API for a ChatServerConfig. onItemLoaded stores that config and calls connect, which
 * builds a client for the port at serverIndex and, on failure, moves through the server's ports.
 * Once connected, subscribeTopics subscribes to the server topic and, if one was set, the area
 * topic. It parses incoming messages, optionally queues them in ChatSyncManager and hands them to
 * the registered ChatActions listeners. The static connecting flag stops overlapping connect and
 * disconnect requests, and connected holds the last reported state.
 */
package com.valtevel.woworker.ui.wall.chat;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.chat.sync.ChatSyncManager;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.model.ChatServerConfig;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests.ItemFetcher;
import com.valtevel.woworker.utils.events.AppEvent;
import com.valtevel.woworker.utils.events.EventBus;
import com.valtevel.woworker.utils.events.EventListener;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.UUID;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class ChatConnection implements EventListener, ItemFetcher.ItemCallback {

    /**
     * The current static instance of this class
     */
    private static ChatConnection instance = null;
    /**
     * Static, so it is shared across instances. It is set just after a connect or disconnect
     * request is issued and cleared by that request's callbacks; while it is true, connect sends
     * no new request and getInstance skips its retry.
     */
    private static boolean connecting = false;

    static {
        // Runs once when the class is loaded, before any instance exists.
        g.b.a.a_2.a(-6526579348322936406L);
    }

    /**
     * The current instance of Mqtt Connection
     */
    private MqttAndroidClient mqttClient = null;
    /**
     * The current chat server config
     */
    private ChatServerConfig server;
    /**
     * The current client ID
     */
    private final String clientId;
    /**
     * The socket connection status
     */
    private boolean connected = false;
    /**
     * List of chat listeners
     */
    private ArrayList<ChatActions> listeners = new ArrayList<>();
    /**
     * Application context (the connection outlives the activities)
     */
    private final Context activity;
    /**
     * The user ID
     */
    private final String userId;
    /**
     * The current server index
     */
    private int serverIndex = 0;

    /**
     * The id of the current group we are checking
     */
    private String groupId;

    /**
     * The id of the current user key on this group
     */
    private String userKey;

    /**
     * Chat message cache and sync manager
     */
    private final ChatSyncManager chatCache;

    /**
     * Callback called when the socket notifies to the chat listeners.
     *
     * @param connected the current socket connection status
     */
    private void notifyListeners(boolean connected) {
        // Null entries in the list are skipped rather than removed.
        for (ChatActions listener : listeners) {
            if (listener != null) listener.onConnectionChanged(connected);
        }
    }

    /**
     * Subscribes to the current chat topic and sets
     * the message callback and the connection outcomes handler
     */
    private void subscribeTopics() {
        try {
            // Subscribes to the same server topic twice at QoS 0. This call only turns the
            // subscribe outcome into the connected state; the call below attaches the listener
            // that handles message payloads.
            mqttClient.subscribe(server.getTopic(), 0, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken arg0) {
                    Log.d(g.b.a.a_2.a(-6526579417042413142L), g.b.a.a_2.a(-6526579485761889878L));
                    connected = true;
                    notifyListeners(connected);
                }

                @Override
                public void onFailure(IMqttToken arg0, Throwable arg1) {
                    Log.d(g.b.a.a_2.a(-6526579537301497430L), g.b.a.a_2.a(-6526579606020974166L));
                    connected = false;
                    notifyListeners(connected);
                }
            });

            mqttClient.subscribe(server.getTopic(), 0, new IMqttMessageListener() {
                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    // The payload bytes are decoded with the platform default charset before
                    // parsing.
                    String received = new String(message.getPayload());
                    MsgChat msg = ResponseParser.parseMsgChat(received);
                    // Only parsed messages of type 0 are cached and forwarded; anything else,
                    // including payloads that fail to parse, is dropped.
                    if (msg != null && (msg.getType() == 0)) {
                        // Check if the current user has enabled message caching to add currently received messages
                        // to the cache DB
                        if (ServerExperiments.getInstace(activity).getCacheChat(clientId)) {
                            // Update the area data
                            chatCache.queueAreaUpdate(msg);
                            // Groups without a listener also queue their area id
                            if (isGroupUnregistered(msg.getAreaId())) {
                                // A one-element list is built because queueMessageIds takes a list
                                // of area ids.
                                ArrayList<String> areas = new ArrayList<>();
                                areas.add(msg.getAreaId());
                                chatCache.queueMessageIds(areas);
                            }
                        }
                        for (ChatActions listener : listeners) {
                            if (listener != null) listener.updateMessage(msg, false);
                        }
                    }
                }
            });

            // Re-subscribes to the last area passed to subscribeToArea, so each reconnect that
            // runs subscribeTopics restores it. It is skipped until both ids are set.
            if (groupId != null && userKey != null) this.subscribeToArea(groupId, userKey);

        } catch (MqttException e) {
            System.err.println(g.b.a.a_2.a(-6526578626768430678L));
            e.printStackTrace();
        } catch (NullPointerException ex) {
            System.err.println(g.b.a.a_2.a(-6526578751322482262L));
            ex.printStackTrace();
        }
    }

    /**
     * Checks if the current group ID is new to this user
     *
     * @param areaId the area ID
     * @return true if this is a new group
     */
    private boolean isGroupUnregistered(String areaId) {
        // Starts at true and is cleared by any listener whose group id equals areaId, so an empty
        // listener list gives true. Example: listeners on groups A and B with areaId C returns
        // true, and with areaId B returns false.
        boolean res = true;
        for (ChatActions action : listeners) {
            if (action.getGroupId().equals(areaId)) res = false;
        }
        return res;
    }

    /**
     * Retry the connection in case the server config is not available
     *
     * @return always false
     */
    private boolean retryConnect() {
        // Reuses the loaded config if there is one; otherwise it asks the API again, and
        // onItemLoaded then connects. The return value is constant and getInstance ignores it.
        if (server != null) {
            connect();
        } else {
            this.registerChatListener();
        }
        return false;
    }

    /**
     * Creates the MQTT client and initializes all the callback handlers
     * to manage the connection and messages to the chat
     */
    private void connect() {
        // A new client is built only when none exists. The failure paths null the client after
        // bumping serverIndex, so the next call here targets the next port.
        if (mqttClient == null) {

            // Resets serverIndex to 0 once it is greater than the port count.
            if (serverIndex > server.getPortCount()) {
                serverIndex = 0;
            }

            String mqttUrl = this.server.buildAddress(serverIndex);
            // Session and in-flight state are kept in memory only.
            mqttClient = new MqttAndroidClient(activity, mqttUrl, clientId, new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence());
        }

        // The callback is replaced on every call, including calls that reuse an existing client.
        mqttClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void messageArrived(String arg0, MqttMessage arg1) {
                Log.d(g.b.a.a_2.a(-6526580095647245910L), g.b.a.a_2.a(-6526580164366722646L));
            }

            @Override
            public void connectionLost(Throwable arg0) {
                connected = false;
                connecting = false;
                Log.d(g.b.a.a_2.a(-6526579919553586774L), g.b.a.a_2.a(-6526579988273063510L));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken arg0) {
                Log.d(g.b.a.a_2.a(-6526580237381166678L), g.b.a.a_2.a(-6526580306100643414L));
            }

            @Override
            public void connectComplete(boolean arg0, String arg1) {
                // Under Paho's MqttCallbackExtended, arg0 is true for an automatic reconnect, and
                // only that case resubscribes here. A first connect subscribes from the connect
                // onSuccess instead. In both cases the port of the current serverIndex is saved
                // through SharedPrefs.
                connected = true;
                if (arg0) {
                    Log.d(g.b.a.a_2.a(-6526579691920320086L), g.b.a.a_2.a(-6526579760639796822L));
                    subscribeTopics();
                } else {
                    Log.d(g.b.a.a_2.a(-6526579807884437078L), g.b.a.a_2.a(-6526579876603913814L));
                }
                notifyListeners(connected);
                SharedPrefs.putPrimaryString(activity, server.getPortChat(serverIndex).getPort());
            }
        });

        // Automatic reconnect, a persistent session (cleanSession false) and a 10-second connect
        // timeout.
        MqttConnectOptions mqttOptions = new MqttConnectOptions();
        mqttOptions.setUserName(server.getUserName());
        mqttOptions.setPassword(server.getPassword().toCharArray());
        mqttOptions.setAutomaticReconnect(true);
        mqttOptions.setCleanSession(false);
        mqttOptions.setConnectionTimeout(10);

        try {
            // When another request is pending, the client and callback are still set up but no
            // connect is sent.
            if (!connecting) {
                mqttClient.connect(mqttOptions, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken arg0) { //success
                        Log.d(g.b.a.a_2.a(-6526580383410054742L), g.b.a.a_2.a(-6526580452129531478L));
                        connected = true;
                        connecting = false;
                        // Keeps up to 100 messages published while offline, in memory only.
                        // Because oldest messages are not deleted, Paho rejects publishes once the
                        // buffer is full, and publish catches and logs that.
                        DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
                        disconnectedBufferOptions.setBufferEnabled(true);
                        disconnectedBufferOptions.setBufferSize(100);
                        disconnectedBufferOptions.setPersistBuffer(false);
                        disconnectedBufferOptions.setDeleteOldestMessages(false);
                        try {
                            // Guards against a failure path having cleared mqttClient before this
                            // callback ran.
                            if (mqttClient != null) {
                                mqttClient.setBufferOpts(disconnectedBufferOptions);
                                subscribeTopics();
                            }
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(IMqttToken arg0, Throwable arg1) {
                        connecting = false;


                        try {

                            // Paho reason codes 32100 (already connected) and 32110 (connect in
                            // progress) are treated as connected. If arg1 is not an MqttException,
                            // the cast throws ClassCastException, which is handled below.
                            if ((((MqttException) arg1).getReasonCode() == 32100)
                                    || (((MqttException) arg1).getReasonCode() == 32110)) {
                                //ya conectado
                                connected = true;
                                notifyListeners(connected);
                            } else if ((((MqttException) arg1).getReasonCode() == 0 && !arg1.getCause().getMessage().contains(g.b.a.a_2.a(-6526580486489269846L)))
                                    || (((MqttException) arg1).getReasonCode() == 32109)) {
                                // Example with 3 ports: a failure at index 0 gives 1, which is
                                // below 3, so the client is discarded and connect tries port 1. A
                                // failure at index 2 gives 3, so the client is discarded and the
                                // index reset to 0 with no retry; the next attempt comes from
                                // getInstance or a LOGIN_FINISH event.
                                serverIndex++;
                                connected = false;
                                notifyListeners(connected);

                                if (mqttClient != null) {
                                    if (server.getPortCount() > serverIndex) {
                                        mqttClient.unregisterResources();
                                        mqttClient = null;
                                        connect();
                                    } else {
                                        mqttClient.unregisterResources();
                                        mqttClient = null;
                                        serverIndex = 0;
                                    }
                                }
                            }

                        } catch (ClassCastException ex) {
                            serverIndex++;
                            connected = false;
                            notifyListeners(connected);


                            if (mqttClient != null) {
                                if (server.getPortCount() > serverIndex) {
                                    mqttClient.unregisterResources();
                                    mqttClient = null;
                                    connect();
                                } else {
                                    mqttClient.unregisterResources();
                                    mqttClient = null;
                                    serverIndex = 0;
                                }
                            }
                        }

                    }
                });
                // Set after connect returns; if connect throws, the flag stays false so later
                // calls can retry.
                connecting = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            serverIndex++;
            if (mqttClient != null) {
                mqttClient.unregisterResources();
                mqttClient = null;
            }
            if (server.getPortCount() > serverIndex) {
                connect();
            } else {
                serverIndex = 0;
            }
        }

    }

    /**
     * Instantates a connection to the MQTT server
     */
    private ChatConnection(Activity current, String userId, String type) {
        // The application context is kept so the connection can outlive the Activity that created
        // it.
        this.activity = current.getApplicationContext();
        this.userId = userId;
        // The prefix comes from type and the rest from a random UUID, so each instance connects
        // with a fresh client id.
        this.clientId = type + UUID.randomUUID().toString();
        EventBus.register(this);
        // Created before the config request so it already exists when messages arrive.
        chatCache = new ChatSyncManager(activity, type, userId);
        this.registerChatListener();
    }

    /**
     * Does nothing when no instance exists; the instance itself is kept.
     */
    public static void disconnectInstance() {
        if (instance != null) instance.disconnect();
    }

    /**
     * Requests the API for the chat configuration information
     */
    private void registerChatListener() {
        // The request is sent only while the named preference is true. Otherwise no config loads
        // until LOGIN_FINISH arrives and the preference has been set.
        if (SharedPrefs.getBooleanValue(activity, g.b.a.a_2.a(-6526578588113725014L))) {
            // The result arrives asynchronously in onItemLoaded or failureCall.
            ItemFetcher.fetchItem(
                    RequestBodyBuilder.buildTwoFieldBody2(
                            userId,
                            AppUtils.getVersionCode(activity),
                            AppUtils.getSavedUserId(activity)
                    ),
                    this
            );
        }
    }

    /**
     * Creates or gets the current instance of this class
     *
     * @param context application context where socket is used
     */
    public static ChatConnection getInstance(Activity context, String userId, String type) {
        // A different user id closes the previous user's connection and drops it from the event
        // bus before a new instance is built.
        if (instance != null && !userId.equals(instance.userId)) {
            // another session: the previous user's connection is closed
            instance.disconnect();
            EventBus.unregister(instance);
            instance = null;
        }
        if (instance == null) {
            instance = new ChatConnection(context, userId, type);
        } else {
            // An existing instance that is not connected retries only when no request is pending.
            if (!instance.isConnected()) {
                if (!connecting) instance.retryConnect();
            }
        }
        return instance;
    }

    /**
     * Returns the current socket status
     *
     * @return the current socket status
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * Publishes a new MQTT Message to the server
     *
     * @param message the message
     */
    public void publish(String message) {
        // Publishes to the area topic built from hashes of the last groupId and userKey. Any
        // exception, such as a null client, is printed and the message is dropped.
        String topic = g.b.a.a_2.a(-6526579318258165334L) + WorkerUtils.hashToHex(groupId) + g.b.a.a_2.a(-6526579339733001814L) + WorkerUtils.hashToHex(userKey);
        try {
            mqttClient.publish(topic, new MqttMessage(message.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the chat listener
     *
     */
    public void removeListener(ChatActions lisntener) {
        this.listeners.remove(lisntener);
    }

    /**
     * The ids are stored before subscribing, so subscribeTopics can restore this area after a
     * reconnect even if this call fails.
     */
    public void subscribeToArea(String groupId, String userKey) {
        this.groupId = groupId;
        this.userKey = userKey;
        String topic = g.b.a.a_2.a(-6526578875876533846L) + WorkerUtils.hashToHex(groupId) + g.b.a.a_2.a(-6526578897351370326L) + WorkerUtils.hashToHex(userKey);

        try {
            // Subscribes twice, as subscribeTopics does: once for the outcome, which is only
            // logged, and once for the message listener.
            mqttClient.subscribe(topic, 0, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken arg0) {
                    Log.d(g.b.a.a_2.a(-6526580572388615766L), g.b.a.a_2.a(-6526580641108092502L));
                }

                @Override
                public void onFailure(IMqttToken arg0, Throwable arg1) {
                    Log.d(g.b.a.a_2.a(-6526580714122536534L), g.b.a.a_2.a(-6526580782842013270L));
                }
            });

            mqttClient.subscribe(topic, 0, new IMqttMessageListener() {
                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    // The payload is parsed separately for each non-null listener, so every
                    // listener gets its own MsgChat. Payloads that do not parse are skipped.
                    for (ChatActions listener : listeners) {
                        if (listener != null) {
                            MsgChat msg = ResponseParser.parseMsgChat(new String(message.getPayload()));
                            if (msg != null) listener.onAreaMessageReceived(msg);
                        }
                    }
                }
            });

        } catch (MqttException e) {
            System.err.println(g.b.a.a_2.a(-6526578905941304918L));
            e.printStackTrace();
        } catch (NullPointerException ex) {
            System.err.println(g.b.a.a_2.a(-6526579030495356502L));
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onEvent(AppEvent event) {
        // Login requests the config only when none has loaded yet. True reports the event as
        // handled.
        if (event == AppEvent.LOGIN_FINISH) {
            if (server == null) this.registerChatListener();
            return true;
        }
        return false;
    }

    @Override
    public void onItemLoaded(ChatServerConfig response) {
        // A null response is ignored, leaving the instance without a server until a later retry.
        if (response != null) {
            this.server = response;
            // Ports are initialised from a stored string before connecting, then connect starts
            // from the current serverIndex.
            this.server.initPorts(SharedPrefs.getSecondaryString(activity));
            this.connect();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        // A failed config request is only printed; a later getInstance or LOGIN_FINISH sends it
        // again.
        exception.printStackTrace();
    }

    public void addListener(ChatActions listener) {
        // Duplicates are skipped using equals.
        if (listeners.contains(listener)) return;
        listeners.add(listener);
    }

    public void disconnect() {
        try {
            if (mqttClient != null) {
                // Disconnects only a connected client with no pending request. The client object
                // is kept, so a later connect reuses it.
                if (!connecting && mqttClient.isConnected()) {
                    mqttClient.disconnect(null, new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken arg0) {
                            connecting = false;
                        }

                        @Override
                        public void onFailure(IMqttToken arg0, Throwable arg1) {
                            connecting = false;
                        }
                    });
                    connecting = true;
                }
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public void unsubscribeFromArea(String receptorId, String areaId) {
        // The topic is built from receptorId and areaId in that order. groupId and userKey are not
        // cleared, so subscribeTopics can still resubscribe to the last area on reconnect.
        String topic = g.b.a.a_2.a(-6526579155049408086L) + WorkerUtils.hashToHex(receptorId) + g.b.a.a_2.a(-6526579176524244566L) + WorkerUtils.hashToHex(areaId);
        try {
            mqttClient.unsubscribe(topic);
        } catch (Exception ex) {
            System.err.println(g.b.a.a_2.a(-6526579185114179158L));
            ex.printStackTrace();
        }
    }
}
