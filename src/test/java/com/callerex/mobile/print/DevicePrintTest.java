/*
 * Robolectric tests that complete an order on the kiosk menu and read back the receipt from each
 * of three printer routes. The routes are a serial port backed by a temp file named in the dev
 * pref, a Sunmi service bound to an ExtPrinterService.Stub, and a USB printer registered with the
 * shadow UsbManager. Each route's raw bytes go through PrintSupport.escPos and texts to become a
 * list of lines, where a paper cut appears as the line "[cut]". The tests split tickets on those
 * cut lines. The USB tests also drive the permission handshake by broadcast and unplug the device
 * afterwards.
 */
package com.callerex.mobile.print;

import static com.callerex.yidianhd.testing.PrintSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;

import com.callerex.mobile.logic.QianTai;
import com.callerex.yidianhd.activity.MenuActivity;
import com.callerex.yidianhd.testing.AppTestRunner;
import com.callerex.yidianhd.testing.Kiosk;
import com.callerex.yidianhd.testing.PrintSupport;
import com.sunmi.extprinterservice.ExtPrinterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The kiosk's own printer (BaseActivity and QianTai.printHdJieZhangDan / printHdJieBanDan):
 * a completed order's receipt on the serial printer (prefs ck_check, dev, sp), the Sunmi K1
 * printer service and a USB printer, each through its stand-in.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class DevicePrintTest {

    /**
     * Runs before every test in this class, so each order below is placed against a bound store.
     */
    @Before
    public void bindStore() {
        Kiosk.bindStore();
    }

    /**
     * ck_check on, isPrintzhizuodan on: the summary kitchen ticket and the receipt land in the
     * serial port's file; the shift slip (JieBanDan) follows on the same printer.
     */
    @Test
    public void serialPrinterGetsSummaryTicketReceiptAndShiftSlip() throws Exception {
        // The file takes the place of the serial device: the dev pref points at it, so the bytes
        // written to the "port" can be read back from disk.
        File port = File.createTempFile("serial-printer", ".bin");
        port.deleteOnExit();
        // commit writes the prefs synchronously, so they are in place before the menu is created
        // and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("caimomo", Context.MODE_PRIVATE).edit()
                .putBoolean("ck_check", true).putString("dev", port.getPath()).putString("sp", "9600")
                .putBoolean("isPrintzhizuodan", true).commit();
        MenuActivity menu = PrintSupport.menu();

        // Two of D02 at 36 each and one D04 at 2 make the amounts asserted below: 72 + 2 = 74.
        PrintSupport.orderAndPay(menu, "D02", "2", "D04", "1");

        // Two cuts are expected: one after the summary kitchen ticket and one after the receipt.
        List<String> printed = awaitCuts(port, 2);
        int cut = printed.indexOf("[cut]");
        List<String> summary = printed.subList(0, cut);
        assertEquals(Arrays.asList("制作总单", "1"), summary.subList(0, 2));
        assertTrue(summary.contains(" 红烧肉                              2份"));
        assertTrue(summary.contains(" 米饭                                1碗"));
        // The receipt starts after the first cut. The +1 keeps its own closing cut in the sublist,
        // because subList excludes its end index.
        List<String> receipt = printed.subList(cut + 1, printed.lastIndexOf("[cut]") + 1);
        assertEquals("结账单", receipt.get(0));
        assertTrue(receipt.contains("红烧肉               2份      36      72"));
        assertTrue(receipt.contains("实收金额:        74"));

        assertTrue(QianTai.printHdJieBanDan(menu, QianTai.getCurrentBanCi()));

        // The third cut ends the shift slip. The slip starts after the summary, that ticket's cut
        // and the whole receipt including its cut, which is why the start index is cut + 1 +
        // receipt.size().
        printed = awaitCuts(port, 3);
        List<String> slip = printed.subList(cut + 1 + receipt.size(), printed.size());
        assertEquals("结班单", slip.get(0));
        // The category totals 72 (hot dishes) and 2 (staples and drinks) add up to the 74 paid by
        // Alipay, the same figure as the receipt's amount received.
        assertTrue(slip.containsAll(Arrays.asList("热菜：        72", "主食饮品：         2", "支付宝:        74", "合计：        74")));
    }

    /** On a K1 the menu binds the Sunmi printer service, which prints the receipt, each line at its markup's size. */
    @Test
    public void sunmiK1PrinterServiceGetsTheReceipt() throws Exception {
        // The model is set before the menu is built, so the menu sees a K1 when it decides which
        // printer to bind.
        ShadowBuild.setModel("K1");
        ExtPrinterService.Stub printer = new ExtPrinterService.Stub();
        // Binding with this package and action resolves to the Stub, which records every byte the
        // app sends for getSentBytes.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setPackage("com.sunmi.extprinterservice").setAction("com.sunmi.extprinterservice.PrinterService"),
                new ComponentName("com.sunmi.extprinterservice", "com.sunmi.extprinterservice.PrinterService"), printer);
        MenuActivity menu = PrintSupport.menu();
        // Idling the main looper delivers the service connection before the order is placed.
        shadowOf(Looper.getMainLooper()).idle();

        PrintSupport.orderAndPay(menu, "D03", "1");

        Kiosk.waitFor("the receipt on the Sunmi printer", () -> texts(PrintSupport.escPos(printer.getSentBytes())).contains("[cut]"), 10000);
        List<String> receipt = texts(PrintSupport.escPos(printer.getSentBytes()));
        assertEquals("结账单", receipt.get(0));
        // PrintSupport.line finds the decoded line with this text; its size field must be 0x10.
        assertEquals(0x10, PrintSupport.line(PrintSupport.escPos(printer.getSentBytes()), "结账单").size);
        assertTrue(receipt.contains("牛肉面               1碗      22      22"));
        assertTrue(receipt.contains("实收金额:        22"));
        // The sublist from the first cut to the end must be just the cut, so nothing is printed
        // after the receipt is cut.
        assertEquals(Collections.singletonList("[cut]"), receipt.subList(receipt.indexOf("[cut]"), receipt.size()));
    }

    /** Elsewhere a USB printer (printer class, bulk OUT) prints the receipt once the user lets the app use it, once. */
    @Test
    public void usbPrinterPrintsTheReceiptOnceItsPermissionIsGranted() throws Exception {
        UsbDevice device = usbDevice("/dev/bus/usb/001/002", UsbConstants.USB_CLASS_PRINTER);
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
        MenuActivity menu = PrintSupport.menu();
        // This snapshot lets granted() tell a new permission request apart from receivers that
        // were already registered when the menu opened.
        List<IntentFilter> atStart = permissionReceivers();
        try {
            PrintSupport.orderAndPay(menu, "D03", "1");
            InputStream bulk = granted(device, atStart);
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            Kiosk.waitFor("the receipt on the USB printer", () -> drain(bulk, got).contains("[cut]"), 10000);
            // The wait ends as soon as a cut is seen. The pause gives any trailing bytes time to
            // arrive before the last drain, so the check that the cut is last sees everything.
            Thread.sleep(300);
            List<String> receipt = drain(bulk, got);
            assertEquals("结账单", receipt.get(0));
            assertTrue(receipt.contains("牛肉面               1碗      22      22"));
            assertTrue(receipt.contains("实收金额:        22"));
            // indexOf finds the first cut; its being the last line means exactly one cut was
            // printed.
            assertEquals(receipt.indexOf("[cut]"), receipt.size() - 1);
        } finally {
            // unplugged: UsbPrinter lets go of the device
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED)
                    .putExtra(UsbManager.EXTRA_DEVICE, device));
            // Idling delivers the detach broadcast, so the next test does not start with this
            // device still held.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Another USB device (a scanner, say) unplugged leaves the USB printer connected: the next receipt prints too. */
    @Test
    public void usbPrinterKeepsPrintingWhenAnotherUsbDeviceIsUnplugged() throws Exception {
        UsbDevice printer = usbDevice("/dev/bus/usb/001/002", UsbConstants.USB_CLASS_PRINTER);
        UsbDevice scanner = usbDevice("/dev/bus/usb/001/003", UsbConstants.USB_CLASS_HID);
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        shadowOf(usb).addOrUpdateUsbDevice(printer, true);
        shadowOf(usb).addOrUpdateUsbDevice(scanner, true);
        MenuActivity menu = PrintSupport.menu();
        List<IntentFilter> atStart = permissionReceivers();
        try {
            PrintSupport.orderAndPay(menu, "D03", "1");
            InputStream bulk = granted(printer, atStart);
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            Kiosk.waitFor("the first receipt on the USB printer", () -> drain(bulk, got).contains("[cut]"), 10000);

            // Only the scanner is detached; the printer stays attached for the second order.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED)
                    .putExtra(UsbManager.EXTRA_DEVICE, scanner));
            shadowOf(Looper.getMainLooper()).idle();
            PrintSupport.orderAndPay(menu, "D04", "1");

            // The two cuts counted are the first receipt's and the second receipt's.
            Kiosk.waitFor("the second receipt on the USB printer", () -> Collections.frequency(drain(bulk, got), "[cut]") == 2, 10000);
            List<String> printed = drain(bulk, got);
            // The second receipt is everything after the first cut.
            List<String> second = printed.subList(printed.indexOf("[cut]") + 1, printed.size());
            assertEquals("结账单", second.get(0));
            assertTrue(second.contains("米饭                 1碗       2       2"));
            assertTrue(second.contains("实收金额:         2"));
        } finally {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED)
                    .putExtra(UsbManager.EXTRA_DEVICE, printer));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The receipt waiting: UsbPrinter, not yet connected, asks for the user's permission; granted, it opens the device, whose bulk OUT stream this returns. */
    private static InputStream granted(UsbDevice device, List<IntentFilter> atStart) throws Exception {
        // Waits until the list of permission receivers is non-empty and differs from the snapshot,
        // meaning UsbPrinter has registered for the answer to a new request.
        Kiosk.waitFor("the permission asked for", () -> !permissionReceivers().isEmpty() && !permissionReceivers().equals(atStart), 10000);
        // The grant is sent on the action UsbPrinter listens for, carrying the device and a
        // granted flag.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.usb.printer.USB_PERMISSION")
                .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        shadowOf(Looper.getMainLooper()).idle();
        // The connection is a private field of the UsbPrinter singleton and is read by reflection.
        // Its shadow's outgoing stream yields what was written to the device.
        Field opened = UsbPrinter.class.getDeclaredField("mUsbDeviceConnection");
        opened.setAccessible(true);
        return shadowOf((UsbDeviceConnection) opened.get(UsbPrinter.getInstance())).getOutgoingDataStream();
    }

    /** A USB device at this path whose one interface is of this class, with a bulk OUT endpoint. */
    private static UsbDevice usbDevice(String path, int interfaceClass) {
        UsbInterface only = new UsbInterface(0, 0, "", interfaceClass, 1, 2);
        // Endpoint address 0x01 has the direction bit clear, which in USB means OUT (host to
        // device). It is a bulk endpoint with a 64-byte max packet size.
        only.setEndpoints(new Parcelable[]{new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "", 0, 50);
        configuration.setInterfaces(new Parcelable[]{only});
        // The serial reader returns the path, so two devices built here with different paths also
        // report different serials.
        return new UsbDevice.Builder(path, 0x0416, 0x5011, 0, 0, 0, "", "USB", "1.0",
                new UsbConfiguration[]{configuration}, path, false, false, false, false, false).build(new IUsbSerialReader.Stub() {
            @Override
            public String getSerial(String packageName) {
                return path;
            }
        });
    }

    /** UsbPrinter's registrations for the answer to its permission request. */
    private static List<IntentFilter> permissionReceivers() {
        List<IntentFilter> filters = new ArrayList<>();
        // Only receivers whose filter has the permission-answer action are kept; other
        // registrations are ignored.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction("com.usb.printer.USB_PERMISSION")) filters.add(w.intentFilter);
        }
        return filters;
    }

    /** What the serial printer (the file at pref dev) has printed, once it has cut n times. */
    private static List<String> awaitCuts(File port, int n) {
        // Polls for up to 10 s until at least n cuts are in the file, then reads the file once
        // more for the caller.
        Kiosk.waitFor(n + " cuts on the serial printer", () -> Collections.frequency(read(port), "[cut]") >= n, 10000);
        return read(port);
    }

    private static List<String> read(File port) {
        try {
            // The IOException is rethrown unchecked so that read can be called from the waitFor
            // lambdas, which cannot throw checked exceptions.
            return texts(PrintSupport.escPos(Files.readAllBytes(port.toPath())));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds what the USB printer's bulk endpoint received since the last call; returns all of it, printed. */
    private static List<String> drain(InputStream bulk, ByteArrayOutputStream got) {
        try {
            // Reads only what is available, so the loop never blocks. The count passed to write is
            // what read actually returned, which may be less than n. Because got keeps every
            // earlier chunk, each call decodes the whole history.
            for (int n; (n = bulk.available()) > 0; ) {
                byte[] b = new byte[n];
                got.write(b, 0, bulk.read(b));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return texts(PrintSupport.escPos(got.toByteArray()));
    }
}
