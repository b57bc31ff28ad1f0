/*
 * Lays out one label page on a PrinterInstance and prints it: ruled grid lines, a barcode, text
 * fields and today's date, all at fixed coordinates.
 */
package com.pribevia.demo.utils;

import com.android.print.sdk.PrinterInstance;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 标签打印
 */
public class LabelUtils {

    public void printLabel(PrinterInstance mPrinter) {
        mPrinter.printText("");
        mPrinter.setPrinter(1, 3);
        // 页面设置
        mPrinter.prn_PageSetup(700, 576);
        mPrinter.prn_DrawLine(2, 5, 1, 636, 1); // 水平线1
        mPrinter.prn_DrawLine(2, 5, 96, 636, 96); // 水平线2
        mPrinter.prn_DrawLine(2, 5, 189, 457, 189); // 水平线3
        mPrinter.prn_DrawLine(2, 5, 242, 636, 242); // 水平线4
        mPrinter.prn_DrawLine(2, 5, 295, 636, 295); // 水平线5
        mPrinter.prn_DrawLine(2, 5, 1, 5, 295); // 垂直线1
        mPrinter.prn_DrawLine(2, 636, 1, 636, 295); // 垂直线2
        mPrinter.prn_DrawLine(2, 118, 191, 118, 295); // 垂直线3
        mPrinter.prn_DrawLine(2, 231, 191, 231, 295); // 垂直线4
        mPrinter.prn_DrawLine(2, 344, 191, 344, 295); // 垂直线5
        mPrinter.prn_DrawLine(2, 457, 1, 457, 295); // 垂直线6
        mPrinter.prn_DrawText(15, 305, "", "", 32, 0, 0, 1, 0);
        mPrinter.prn_DrawBarcode(185, 300, "", 12, 0, 0, 80);
        mPrinter.prn_DrawText(232, 385, "", "", 23, 0, 0, 0, 0);
        mPrinter.prn_DrawText(35, 340, "", "", 23, 0, 0, 0, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The pattern gives a four-digit year, then a two-digit month and day joined by hyphens,
        // read from the device clock at print time.
        String time = sdf.format(new Date());
        mPrinter.prn_DrawText(20, 365, time, "", 23, 0, 0, 0, 0);

        mPrinter.prn_DrawText(8, 118, "", "", 30, 0, 0, 0, 0);
        mPrinter.prn_DrawText(20, 147, "", "", 30, 0, 0, 0, 0);
        mPrinter.prn_DrawText(3, 20, "", "", 30, 0, 0, 0, 0);
        mPrinter.prn_DrawText(181, 15, "", "", 45, 0, 0, 0, 0);
        String name = "-" + "";
        // 文字较长时使用较小字号
        if (name.length() > 7) {
            // The test is strict: a 7-character name still uses size 45, and from 8 characters on
            // the size drops to 35 at the same anchor.
            mPrinter.prn_DrawText(77, 125, name, "", 35, 0, 0, 0, 0);
        } else {
            mPrinter.prn_DrawText(77, 125, name, "", 45, 0, 0, 0, 0);
        }
        // x 18 and 128 sit just right of verticals 1 and 3, and y 192 and 245 just below
        // horizontals 3 and 4, so these texts fill the first two lower cells.
        mPrinter.prn_DrawText(18, 192, "", "", 45, 0, 0, 0, 0);
        mPrinter.prn_DrawText(18, 245, "27", "", 45, 0, 0, 0, 0);

        mPrinter.prn_DrawText(128, 192, "", "", 45, 0, 0, 0, 0);
        mPrinter.prn_DrawText(128, 245, "510", "", 45, 0, 0, 0, 0);

        mPrinter.prn_DrawText(472, 10, "0002/2", "", 35, 0, 0, 0, 0);
        mPrinter.prn_DrawText(472, 55, "", "", 30, 0, 0, 0, 0);
        mPrinter.prn_DrawText(488, 120, "94478", "", 50, 0, 0, 0, 0);
        mPrinter.prn_DrawText(488, 190, "9305", "", 50, 0, 0, 0, 0);
        mPrinter.prn_DrawText(462, 252, "", "", 25, 0, 0, 0, 1);
        // 打印并走纸
        mPrinter.prn_PagePrint(1);
        mPrinter.setPrinter(1, 3);

    }

}
