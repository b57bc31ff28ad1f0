// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), not served: only the members this app calls; protocol in Connection.java.
package microsoft.aspnet.signalr.client;

/** Receives the connection's log lines. */
public interface Logger {
    void log(String message, LogLevel level);
}
