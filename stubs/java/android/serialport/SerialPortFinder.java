// Stand-in for the android.serialport.SerialPortFinder device library: lists the serial-looking /dev/tty* entries of this machine.
package android.serialport;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists /dev entries matching ttyS, ttyUSB or ttyACM plus digits, sorted; names lack the library's
 * driver suffix.
 */
public class SerialPortFinder {

    private List<String> names() {
        List<String> list = new ArrayList<>();
        String[] all = new File("/dev").list();
        if (all != null) {
            for (String name : all) {
                if (name.matches("tty(S|USB|ACM)\\d+")) {
                    list.add(name);
                }
            }
        }
        String[] sorted = list.toArray(new String[0]);
        Arrays.sort(sorted);
        return Arrays.asList(sorted);
    }

    public String[] getAllDevices() {
        return names().toArray(new String[0]);
    }

    public String[] getAllDevicesPath() {
        List<String> paths = new ArrayList<>();
        for (String name : names()) {
            paths.add("/dev/" + name);
        }
        return paths.toArray(new String[0]);
    }
}
