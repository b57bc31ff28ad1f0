// Stand-in for the com.printsdk.cmd.PrintCmd serial printer SDK: builds the ESC/POS bytes the callers send to the serial port.
package com.printsdk.cmd;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class PrintCmd {

    private static final Charset GBK = Charset.forName("GBK");

    /** DLE EOT 4: ask the printer for its paper sensor status. */
    public static byte[] GetStatus4() {
        return new byte[]{0x10, 0x04, 0x04};
    }

    /** ESC @: back to the printer's defaults. */
    public static byte[] SetClean() {
        return new byte[]{0x1B, 0x40};
    }

    /** ESC d n: print and feed n lines. */
    public static byte[] PrintFeedline(int lines) {
        return new byte[]{0x1B, 0x64, (byte) lines};
    }

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public static byte[] SetAlignment(int align) {
        return new byte[]{0x1B, 0x61, (byte) align};
    }

    /** GS ! n: width and height multipliers, 0 = normal size. */
    public static byte[] SetSizetext(int width, int height) {
        return new byte[]{0x1D, 0x21, (byte) (((width & 7) << 4) | (height & 7))};
    }

    /** The text in GBK; mode 0 ends the line with LF, any other mode leaves it open. */
    public static byte[] PrintString(String text, int mode) {
        byte[] b = text.getBytes(GBK);
        if (mode != 0) {
            return b;
        }
        byte[] out = new byte[b.length + 1];
        System.arraycopy(b, 0, out, 0, b.length);
        out[b.length] = 0x0A;
        return out;
    }

    /** GS V m: 0 full cut, 1 partial cut. */
    public static byte[] PrintCutpaper(int mode) {
        return new byte[]{0x1D, 0x56, (byte) mode};
    }

    /** QR code: left margin (GS L), module size, error level 0..3 (L, M, Q, H), then print. */
    public static byte[] PrintQrcode(String data, int left, int size, int level) {
        byte[] d = data.getBytes(GBK);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0x1D, 0x4C, (byte) left, (byte) (left >> 8)}, 0, 4);
        out.write(new byte[]{0x1D, 0x28, 0x6B, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00}, 0, 9);
        out.write(new byte[]{0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, (byte) size}, 0, 8);
        out.write(new byte[]{0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, (byte) (0x30 + level)}, 0, 8);
        int n = d.length + 3;
        out.write(new byte[]{0x1D, 0x28, 0x6B, (byte) n, (byte) (n >> 8), 0x31, 0x50, 0x30}, 0, 8);
        out.write(d, 0, d.length);
        out.write(new byte[]{0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30, 0x0A}, 0, 9);
        return out.toByteArray();
    }
}
