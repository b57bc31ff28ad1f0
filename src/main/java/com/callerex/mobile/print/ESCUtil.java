/*
 * Builds raw ESC/POS command bytes for a receipt printer: alignment, bold, character size, cut, 1D
 * barcodes, QR codes and raster bitmaps. Each method returns a new array that the caller writes to
 * the printer in the order needed. Barcode and QR builders emit their setup commands before the
 * data and print command. The methods share no state beyond the ESC and GS prefix bytes.
 */
package com.callerex.mobile.print;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * ESC/POS 指令
 */
public class ESCUtil {
	/**
	 * Prefix byte of the ESC command family.
	 */
	public static final byte ESC = 0x1B;
	/**
	 * Prefix byte of the GS command family.
	 */
	public static final byte GS = 0x1D;

	public static byte[] alignLeft() {
		// ESC a n selects justification, where n is 0 left, 1 center or 2 right.
		return new byte[]{ESC, 0x61, 0};
	}

	public static byte[] alignCenter() {
		return new byte[]{ESC, 0x61, 1};
	}

	public static byte[] alignRight() {
		return new byte[]{ESC, 0x61, 2};
	}

	/**
	 * ESC E n turns emphasized printing on when n is 1 and off when n is 0.
	 */
	public static byte[] boldOn() {
		return new byte[]{ESC, 0x45, 1};
	}

	public static byte[] boldOff() {
		return new byte[]{ESC, 0x45, 0};
	}

	/**
	 * GS ! 宽高同为 size+1 倍（size 0~7）
	 */
	public static byte[] setTextSize(int size) {
		// The width multiplier sits in the high nibble and the height in the low one. For example,
		// size 1 gives 0x11, which is double width and height.
		return new byte[]{GS, 0x21, (byte) (size * 16 + size)};
	}

	/**
	 * 切纸：GS V 1 半切
	 */
	public static byte[] cutter() {
		return new byte[]{GS, 0x56, 1};
	}

	/**
	 * 一维码：GS k m n d1...dn
	 *
	 * @param symbology    0 UPC-A,1 UPC-E,2 EAN13,3 EAN8,4 CODE39,5 ITF,6 CODABAR,7 CODE93,8 CODE128
	 * @param height       高度（点）
	 * @param width        模块宽 2~6
	 * @param textposition 文字位置 0 无,1 上,2 下,3 上下
	 */
	public static byte[] getPrintBarCode(String data, int symbology, int height, int width, int textposition) {
		// The data is encoded as ASCII because barcode symbologies take single-byte characters.
		byte[] d = data.getBytes(Charset.forName("US-ASCII"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Text position, module width and height are set first, because GS k uses whatever
		// settings are current.
		out.write(GS); out.write(0x48); out.write(textposition);
		out.write(GS); out.write(0x77); out.write(width);
		out.write(GS); out.write(0x68); out.write(height);
		// Adding 65 selects the GS k form that carries an explicit length byte, so CODE128 (8)
		// becomes 73. write(int) keeps only the low byte, so the data must be at most 255 bytes.
		out.write(GS); out.write(0x6B); out.write(65 + symbology); out.write(d.length);
		out.write(d, 0, d.length);
		return out.toByteArray();
	}

	/**
	 * 二维码（GS ( k）：size 为要的宽度（点），按约 40 个模块算模块大小（1~16）
	 */
	public static byte[] getPrintQRCode2(String data, int size) {
		byte[] d = data.getBytes(Charset.forName("UTF-8"));
		// For example, size 200 gives module 5. Size 20 gives 0, raised to 1, and size 1000 gives
		// 25, capped at 16.
		int moduleSize = Math.max(1, Math.min(16, size / 40));
		// The stored length counts the data plus the three bytes 0x31, 0x50, 0x30 of the store
		// command.
		int len = d.length + 3;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[]{GS, 0x28, 0x6B, 4, 0, 0x31, 0x41, 0x32, 0}, 0, 9);    // 模型 2
		out.write(new byte[]{GS, 0x28, 0x6B, 3, 0, 0x31, 0x43, (byte) moduleSize}, 0, 8);    // 模块大小
		out.write(new byte[]{GS, 0x28, 0x6B, 3, 0, 0x31, 0x45, 0x30}, 0, 8);    // 纠错 L
		// The length goes low byte first. For example, 300 bytes of data give len 303, written as
		// 47 and 1.
		out.write(new byte[]{GS, 0x28, 0x6B, (byte) (len % 256), (byte) (len / 256), 0x31, 0x50, 0x30}, 0, 8);    // 存数据
		out.write(d, 0, d.length);
		// Printing comes last, after model, size, error level and data are set.
		out.write(new byte[]{GS, 0x28, 0x6B, 3, 0, 0x31, 0x51, 0x30}, 0, 8);    // 打印
		return out.toByteArray();
	}

	/**
	 * 光栅位图（GS v 0），亮度低于一半的点打黑
	 */
	public static byte[] printBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Each row is padded to whole bytes. For example, width 384 gives 48 bytes and width 10
		// gives 2.
		int bytesPerLine = (width + 7) / 8;
		byte[] data = new byte[8 + bytesPerLine * height];
		data[0] = GS;
		data[1] = 0x76;
		data[2] = 0x30;
		// m = 0 prints at normal density.
		data[3] = 0;
		data[4] = (byte) (bytesPerLine % 256);
		data[5] = (byte) (bytesPerLine / 256);
		data[6] = (byte) (height % 256);
		data[7] = (byte) (height / 256);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = bitmap.getPixel(x, y);
				// Weighted luminance with 30/59/11 percent for red, green and blue, giving 0 to
				// 255.
				int gray = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
				// A dot is printed only if it is mostly opaque and dark. Transparent pixels stay
				// blank whatever their color.
				if (Color.alpha(pixel) > 127 && gray < 128) {
					// The most significant bit is the leftmost dot. For example, x = 10 sets mask
					// 0x20 in byte 1 of the row.
					data[8 + y * bytesPerLine + x / 8] |= (byte) (0x80 >> (x % 8));
				}
			}
		}
		return data;
	}
}
