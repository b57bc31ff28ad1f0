// Stand-in for com.android.print.sdk.PrinterInstance (USB printer SDK): builds ESC/POS and page-mode bytes and keeps them in memory.
package com.android.print.sdk;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Everything the printer would have received is kept; a test reads it with getSentBytes().
 * Page mode (prn_*) is kept as text lines, sent when prn_PagePrint is called.
 */
public class PrinterInstance {

    private static final Charset GBK = Charset.forName("GBK");
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
    private final StringBuilder page = new StringBuilder();

    public synchronized byte[] getSentBytes() {
        return sent.toByteArray();
    }

    public synchronized void sendByteData(byte[] data) {
        sent.write(data, 0, data.length);
    }

    private void send(int... bytes) {
        byte[] b = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            b[i] = (byte) bytes[i];
        }
        sendByteData(b);
    }

    /** ESC @ */
    public void init() {
        send(0x1B, 0x40);
    }

    public void printText(String text) {
        sendByteData(text.getBytes(GBK));
    }

    /** 1: print and feed n lines (ESC d n); 13: alignment 0 left, 1 centre, 2 right (ESC a n). */
    public void setPrinter(int command, int value) {
        if (command == 1) {
            send(0x1B, 0x64, value);
        } else if (command == 13) {
            send(0x1B, 0x61, value);
        }
    }

    /** Width and height multipliers (0 = normal), bold and underline on/off. */
    public void setFont(int width, int height, int bold, int underline) {
        setCharacterMultiple(width, height);
        send(0x1B, 0x45, bold);
        send(0x1B, 0x2D, underline);
    }

    /** GS ! : width and height multipliers, 0 = normal. */
    public void setCharacterMultiple(int width, int height) {
        send(0x1D, 0x21, ((width & 7) << 4) | (height & 7));
    }

    /** GS V 1: partial cut. */
    public void cutPaper() {
        send(0x1D, 0x56, 1);
    }

    public void printTable(Table table) {
        printText(table.getTableText());
    }

    public synchronized void prn_PageSetup(int width, int height) {
        page.setLength(0);
        page.append("! 0 200 200 ").append(height).append(" 1\r\n");
        page.append("PAGE-WIDTH ").append(width).append("\r\n");
    }

    public synchronized void prn_DrawLine(int lineWidth, int x0, int y0, int x1, int y1) {
        page.append("LINE ").append(x0).append(' ').append(y0).append(' ').append(x1).append(' ').append(y1)
                .append(' ').append(lineWidth).append("\r\n");
    }

    /** reverse (white on black) is not kept. */
    public synchronized void prn_DrawText(int x, int y, String text, String font, int size, int rotate, int bold,
                                          int underline, int reverse) {
        page.append("SETBOLD ").append(bold).append("\r\n");
        page.append("UNDERLINE ").append(underline == 0 ? "OFF" : "ON").append("\r\n");
        page.append(rotate == 0 ? "TEXT " : "VTEXT ").append(font.length() == 0 ? "0" : font).append(' ').append(size)
                .append(' ').append(x).append(' ').append(y).append(' ').append(text).append("\r\n");
    }

    public synchronized void prn_DrawBarcode(int x, int y, String text, int type, int rotate, int width, int height) {
        page.append(rotate == 0 ? "BARCODE " : "VBARCODE ").append(type).append(' ').append(width).append(" 1 ")
                .append(height).append(' ').append(x).append(' ').append(y).append(' ').append(text).append("\r\n");
    }

    public synchronized void prn_PagePrint(int rotate) {
        page.append("PRINT\r\n");
        printText(page.toString());
        page.setLength(0);
    }
}
