// Stand-in for bluetooth.sdk.BluetoothManager (Bluetooth SPP printer SDK): "connects" to the set address and keeps what is printed in memory.
package bluetooth.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * No Bluetooth is used. ConnectServer succeeds once a server address is set; PrintData keeps the
 * text as GBK bytes, read by a test with getSentBytes().
 */
public class BluetoothManager {

    private String serverAddress;
    private boolean connected;
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();

    public synchronized byte[] getSentBytes() {
        return sent.toByteArray();
    }

    public synchronized String getServerAddress() {
        return serverAddress;
    }

    /** A new address drops the connection to the old one. */
    public synchronized void setServerAddress(String address) {
        serverAddress = address;
        connected = false;
    }

    public synchronized boolean IsConnected() {
        return connected;
    }

    public synchronized void ConnectServer() throws IOException {
        if (serverAddress == null || serverAddress.length() == 0) {
            throw new IOException("no server address");
        }
        connected = true;
    }

    public synchronized void PrintData(String data) throws IOException {
        if (!connected) {
            throw new IOException("not connected");
        }
        byte[] b = data.getBytes(Charset.forName("GBK"));
        sent.write(b, 0, b.length);
    }
}
