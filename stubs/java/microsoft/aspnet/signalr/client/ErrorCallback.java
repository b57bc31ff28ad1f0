// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), not served: only the members this app calls; protocol in Connection.java.
package microsoft.aspnet.signalr.client;

/** Told when connecting, polling or sending fails. */
public interface ErrorCallback {
    void onError(Throwable error);
}
