// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), not served: only the members this app calls; protocol in Connection.java.
package microsoft.aspnet.signalr.client;

/** Weight of a log line given to the {@link Logger}. */
public enum LogLevel {
    /**
     * The SignalR Java client also has Verbose; this stub lacks it.
     */
    Critical,
    Information
}
