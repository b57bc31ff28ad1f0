// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), not served: only the members this app calls; protocol in Connection.java.
package microsoft.aspnet.signalr.client;

/** Where a {@link Connection} stands. */
public enum ConnectionState {
    /**
     * The SignalR Java client also has Reconnecting; this stub lacks it.
     */
    Connecting,
    Connected,
    Disconnected
}
