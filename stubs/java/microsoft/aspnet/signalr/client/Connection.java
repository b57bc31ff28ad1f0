// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), not served: only the members this app calls; protocol below.
/*
 * Wire protocol (plain HTTP; the stand-in pay-centre server implements the other side):
 *   U = the url given to the Connection (e.g. Common.payUrl + "PayCenter"); a trailing "/" is dropped.
 *   start():  POST U/connect (empty body; the query string given to the Connection, if any, is
 *             appended as ?query) -> 200, body = the connection id as plain text. Then the state is
 *             Connected and the connected Runnable runs; on failure the ErrorCallback gets the
 *             exception and the state is Disconnected.
 *   then a background thread loops:
 *             GET U/poll?connectionId=ID -> 200, body = a JSON array of strings, the messages queued
 *             for this connection (the server holds the request up to about 20 s while there are
 *             none, then answers []). Each string goes, in order, to
 *             MessageReceivedHandler.onMessageReceived(new JsonPrimitive(s)). A non-200 answer or an
 *             I/O error: ErrorCallback.onError, state Disconnected, the loop ends (the app's own code
 *             reconnects).
 *   send(data): POST U/send?connectionId=ID, body = data as text/plain UTF-8, on a background thread.
 *   stop():   POST U/abort?connectionId=ID (best effort), ends the loop, state Disconnected, the
 *             closed Runnable runs.
 * Callbacks run on the connection's background threads.
 */
package microsoft.aspnet.signalr.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** A connection to one hub address that receives the server's messages by long polling. */
public class Connection {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS).build();

    private final String url;
    private final String queryString;
    private final Logger logger;

    private MessageReceivedHandler onReceived;
    private ErrorCallback onError;
    private Runnable onClosed;
    private Runnable onConnected;
    private StateChangedCallback onStateChanged;

    private volatile ConnectionState state = ConnectionState.Disconnected;
    private volatile String connectionId;
    /** Raised by every start and stop, so a loop of an earlier start stays quiet. */
    private int generation;
    private Call currentCall;

    public Connection(String url, String queryString, Logger logger) {
        this.url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        this.queryString = queryString;
        this.logger = logger;
    }

    public void received(MessageReceivedHandler handler) {
        onReceived = handler;
    }

    public void error(ErrorCallback callback) {
        onError = callback;
    }

    public void closed(Runnable runnable) {
        onClosed = runnable;
    }

    public void connected(Runnable runnable) {
        onConnected = runnable;
    }

    public void stateChanged(StateChangedCallback callback) {
        onStateChanged = callback;
    }

    public ConnectionState getState() {
        return state;
    }

    public String getConnectionId() {
        return connectionId;
    }

    /** Connects on a background thread and then polls for messages there; does nothing unless Disconnected. */
    public void start() {
        final int gen;
        synchronized (this) {
            if (state != ConnectionState.Disconnected) return;
            gen = ++generation;
            setState(ConnectionState.Connecting);
        }
        background(new Runnable() {
            @Override
            public void run() {
                try {
                    String query = queryString == null || queryString.isEmpty() ? "" : "?" + queryString;
                    String id = call(gen, new Request.Builder().url(url + "/connect" + query)
                            .post(RequestBody.create(null, new byte[0])).build()).trim();
                    synchronized (Connection.this) {
                        if (gen != generation) return;
                        connectionId = id;
                        setState(ConnectionState.Connected);
                    }
                    log("connected " + id, LogLevel.Information);
                    if (onConnected != null) onConnected.run();
                    HttpUrl pollUrl = HttpUrl.get(url + "/poll").newBuilder()
                            .addQueryParameter("connectionId", id).build();
                    while (gen == generation) {
                        String body = call(gen, new Request.Builder().url(pollUrl).get().build());
                        for (JsonElement message : JsonParser.parseString(body).getAsJsonArray()) {
                            if (gen != generation) return;
                            // Each message reaches the handler as a JSON string, never parsed into
                            // an object or array as the SignalR client would.
                            if (onReceived != null) onReceived.onMessageReceived(new JsonPrimitive(message.getAsString()));
                        }
                    }
                } catch (Exception e) {
                    // Any failure ends the connection as Disconnected; the SignalR client would
                    // first try to reconnect (Reconnecting).
                    fail(gen, e);
                }
            }
        });
    }

    /** Sends the text to the server on a background thread. */
    public void send(final String data) {
        final String id = connectionId;
        if (state != ConnectionState.Connected || id == null) {
            log("send while not connected", LogLevel.Critical);
            if (onError != null) onError.onError(new IllegalStateException("send while not connected"));
            return;
        }
        background(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(new Request.Builder().url(idUrl("/send", id))
                            .post(RequestBody.create(TEXT, data == null ? "" : data)).build()).execute();
                    int code = response.code();
                    response.close();
                    if (code != 200) throw new IOException("send: HTTP " + code);
                } catch (Exception e) {
                    log("send failed: " + e, LogLevel.Critical);
                    if (onError != null) onError.onError(e);
                }
            }
        });
    }

    /** Tells the server to drop this connection, ends the polling and reports it closed. */
    public void stop() {
        final String id;
        synchronized (this) {
            if (state == ConnectionState.Disconnected) return;
            generation++;
            id = connectionId;
            connectionId = null;
            if (currentCall != null) currentCall.cancel();
            setState(ConnectionState.Disconnected);
        }
        if (id != null) {
            background(new Runnable() {
                @Override
                public void run() {
                    try {
                        client.newCall(new Request.Builder().url(idUrl("/abort", id))
                                .post(RequestBody.create(null, new byte[0])).build()).execute().close();
                    } catch (Exception e) {
                        log("abort failed: " + e, LogLevel.Information);
                    }
                }
            });
        }
        log("closed", LogLevel.Information);
        if (onClosed != null) onClosed.run();
    }

    public void disconnect() {
        stop();
    }

    /** Runs the request as the current call of this start; any answer but 200 is an error. */
    private String call(int gen, Request request) throws IOException {
        Call call;
        synchronized (this) {
            if (gen != generation) throw new IOException("stopped");
            call = currentCall = client.newCall(request);
        }
        Response response = call.execute();
        try {
            if (response.code() != 200) throw new IOException(request.url().encodedPath() + ": HTTP " + response.code());
            return response.body().string();
        } finally {
            response.close();
        }
    }

    private void fail(int gen, Exception e) {
        synchronized (this) {
            if (gen != generation) return;
            generation++;
            connectionId = null;
            setState(ConnectionState.Disconnected);
        }
        log("error: " + e, LogLevel.Critical);
        if (onError != null) onError.onError(e);
    }

    private String idUrl(String path, String id) {
        return HttpUrl.get(url + path).newBuilder().addQueryParameter("connectionId", id).build().toString();
    }

    private void setState(ConnectionState newState) {
        ConnectionState old = state;
        state = newState;
        if (onStateChanged != null && old != newState) onStateChanged.stateChanged(old, newState);
    }

    private void log(String message, LogLevel level) {
        if (logger != null) logger.log(message, level);
    }

    private static void background(Runnable task) {
        Thread thread = new Thread(task, "signalr");
        thread.setDaemon(true);
        thread.start();
    }
}
