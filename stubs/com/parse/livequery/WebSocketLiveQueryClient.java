// Stand-in for Parse's LiveQuery client (com.parse.livequery): the websocket side of the protocol
// (connect, subscribe, unsubscribe; create/enter/update/leave/delete events) over OkHttp.
package com.parse.livequery;

import com.parse.LiveQueryCodec;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Keeps each subscription in a map under an increasing request id and sends its subscribe message
 * at once if the server has already answered "connected"; otherwise it resends every stored
 * subscription when that answer arrives. Incoming messages are routed by requestId: "unsubscribed"
 * drops the entry, create/enter/update/leave/delete decode the object and hand it on, and other
 * ops are ignored. Callbacks from a socket that is no longer current are ignored, and a failure or
 * close clears the socket so the next connectIfNeeded opens a new one.
 */
class WebSocketLiveQueryClient implements ParseLiveQueryClient {

    private static final OkHttpClient HTTP = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();

    private final String url;
    private final AtomicInteger requestIds = new AtomicInteger();
    private final Map<Integer, SubscriptionHandling<?>> subscriptions = new ConcurrentHashMap<>();
    private WebSocket webSocket;
    private boolean connected;

    WebSocketLiveQueryClient(URI uri) {
        url = uri.toString().replaceFirst("^ws", "http");
    }

    @Override
    public synchronized void connectIfNeeded() {
        if (webSocket == null) {
            webSocket = HTTP.newWebSocket(new Request.Builder().url(url).build(), new Listener());
            webSocket.send(LiveQueryCodec.connectMessage().toString());
        }
    }

    @Override
    public <T extends ParseObject> SubscriptionHandling<T> subscribe(ParseQuery<T> query) {
        SubscriptionHandling<T> handling = new SubscriptionHandling<>(query, requestIds.incrementAndGet());
        subscriptions.put(handling.requestId, handling);
        synchronized (this) {
            connectIfNeeded();
            if (connected) {
                sendSubscribe(handling);
            }
        }
        return handling;
    }

    @Override
    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query, SubscriptionHandling<T> subscriptionHandling) {
        if (subscriptionHandling == null || subscriptionHandling.query != query
                || subscriptions.get(subscriptionHandling.requestId) != subscriptionHandling) {
            return;
        }
        synchronized (this) {
            if (connected) {
                send(op("unsubscribe", subscriptionHandling.requestId));
                return;
            }
        }
        subscriptions.remove(subscriptionHandling.requestId);
        subscriptionHandling.didUnsubscribe();
    }

    @Override
    public synchronized void disconnect() {
        if (webSocket != null) {
            webSocket.close(1000, null);
        }
        webSocket = null;
        connected = false;
        subscriptions.clear();
    }

    private void sendSubscribe(SubscriptionHandling<?> handling) {
        JSONObject message = op("subscribe", handling.requestId);
        try {
            message.put("query", LiveQueryCodec.encodeQuery(handling.query));
            String sessionToken = LiveQueryCodec.sessionToken();
            if (sessionToken != null) {
                message.put("sessionToken", sessionToken);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send(message);
    }

    private static JSONObject op(String op, int requestId) {
        try {
            return new JSONObject().put("op", op).put("requestId", requestId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void send(JSONObject message) {
        if (webSocket != null) {
            webSocket.send(message.toString());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void onMessage(WebSocket socket, JSONObject message) {
        String op = message.optString("op");
        if ("connected".equals(op)) {
            synchronized (this) {
                if (socket != webSocket) {
                    return;
                }
                connected = true;
                for (SubscriptionHandling<?> handling : subscriptions.values()) {
                    sendSubscribe(handling);
                }
            }
            return;
        }
        SubscriptionHandling handling = subscriptions.get(message.optInt("requestId"));
        if (handling == null) {
            return;
        }
        if ("unsubscribed".equals(op)) {
            subscriptions.remove(handling.requestId);
            handling.didUnsubscribe();
            return;
        }
        SubscriptionHandling.Event event;
        try {
            event = SubscriptionHandling.Event.valueOf(op.toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException notAnEvent) {
            return; // "subscribed", "error"
        }
        JSONObject object = message.optJSONObject("object");
        if (object != null) {
            handling.didReceive(event, LiveQueryCodec.decodeObject(object, handling.query.getClassName()));
        }
    }

    private final class Listener extends WebSocketListener {
        @Override
        public void onMessage(WebSocket socket, String text) {
            try {
                WebSocketLiveQueryClient.this.onMessage(socket, new JSONObject(text));
            } catch (JSONException ignored) {
                // not a protocol message
            }
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            synchronized (WebSocketLiveQueryClient.this) {
                if (socket == webSocket) {
                    webSocket = null;
                    connected = false;
                }
            }
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            onFailure(socket, null, null);
        }
    }
}
