// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), not served: only the members this app calls; protocol in Connection.java.
package microsoft.aspnet.signalr.client;

import com.google.gson.JsonElement;

/** Gets each message the server sends, as a JSON string primitive. */
public interface MessageReceivedHandler {
    void onMessageReceived(JsonElement json);
}
