/*
 * Sends demo jobs to a PrinterInstance: a sample of text styles, a shop receipt with a goods
 * table, and a receipt driven by a line-based text script. Each public method calls init first,
 * then sets options with setPrinter, setFont or setCharacterMultiple before each printText.
 * Settings persist until changed, so every piece of text inherits whatever was set last. Alignment
 * goes through setPrinter(13, n), with 0, 1 and 2 used for the left, centre and right samples. The
 * resource-based printNote prints its header, calls printTable1 for the item rows, and then prints
 * the totals and the footer.
 */
package com.pribevia.demo.utils;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.android.print.sdk.PrinterInstance;
import com.android.print.sdk.Table;
import com.callerex.yidianhd.R;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 打印工具类
 */
public class PrintUtils {
    /**
     * Runs through the sections in order: the three alignments, bold, underline, then height and
     * width multiples. Each section sets only what it changes, so setFont(0, 0, 0, 0) must clear
     * the bold and underline flags before the size loops.
     */
    public static void printText(Resources resources, PrinterInstance mPrinter) {
        mPrinter.init();
        mPrinter.printText(resources.getString(R.string.str_text));
        mPrinter.setPrinter(1, 2);
        mPrinter.setFont(0, 0, 0, 0);
        mPrinter.setPrinter(13, 0);
        mPrinter.printText(resources.getString(R.string.str_text_left));
        mPrinter.setPrinter(1, 2);
        mPrinter.setPrinter(13, 1);
        mPrinter.printText(resources.getString(R.string.str_text_center));
        mPrinter.setPrinter(1, 2);
        mPrinter.setPrinter(13, 2);
        mPrinter.printText(resources.getString(R.string.str_text_right));
        // 加粗
        mPrinter.setPrinter(1, 3);
        // Alignment returns to 0 before the bold sample, because the previous step left it at 2
        // for the right-aligned text.
        mPrinter.setPrinter(13, 0);
        mPrinter.setFont(0, 0, 1, 0);
        mPrinter.printText(resources.getString(R.string.str_text_strong));
        // 下划线
        mPrinter.setPrinter(1, 2);
        mPrinter.setFont(0, 0, 0, 1);
        mPrinter.sendByteData(new byte[]{});
        mPrinter.printText(resources.getString(R.string.str_text_underline));
        mPrinter.sendByteData(new byte[]{});
        // 恢复默认
        mPrinter.setPrinter(1, 2);
        mPrinter.setFont(0, 0, 0, 0);
        // 字体高度
        mPrinter.printText(resources.getString(R.string.str_text_height));
        mPrinter.setPrinter(1, 2);
        // Each pass passes i as both size arguments and prints i + 1 before the times string; for
        // example, pass 2 uses setFont(2, 2, 0, 0) and prints 3.
        for (int i = 0; i < 4; i++) {
            mPrinter.setFont(i, i, 0, 0);
            mPrinter.printText((i + 1) + resources.getString(R.string.times));
        }
        mPrinter.setPrinter(1, 1);
        mPrinter.setPrinter(1, 3);
        // This second run repeats the same four size settings, but calls setPrinter(1, 3) after
        // each line instead of once before the loop.
        for (int i = 0; i < 4; i++) {
            mPrinter.setFont(i, i, 0, 0);
            mPrinter.printText(resources.getString(R.string.bigger) + (i + 1) + resources.getString(R.string.bigger1));
            mPrinter.setPrinter(1, 3);
        }
        // Font and alignment go back to 0, so later output does not keep the largest size from the
        // loop.
        mPrinter.setFont(0, 0, 0, 0);
        mPrinter.setPrinter(13, 0);
        mPrinter.setPrinter(1, 3);
    }

    /**
     * The isDM flag is passed on to printTable1 and chooses between the two totals and footer
     * branches below.
     */
    public static void printNote(Resources resources, PrinterInstance mPrinter, boolean isDM) {
        mPrinter.init();
        mPrinter.setFont(0, 0, 0, 0);
        mPrinter.setPrinter(13, 0);
        mPrinter.printText(resources.getString(R.string.str_note));
        mPrinter.setPrinter(1, 2);
        StringBuffer buffer = new StringBuffer();
        mPrinter.setPrinter(13, 1);
        mPrinter.setCharacterMultiple(1, 1);
        // 居中
        mPrinter.printText(resources.getString(R.string.shop_company_title) + "\n");
        mPrinter.setPrinter(13, 0);
        // The multiple returns to 0, 0 right after the title; otherwise every header line would
        // print at the title's multiple.
        mPrinter.setCharacterMultiple(0, 0);
        buffer.append(resources.getString(R.string.shop_num) + "");
        buffer.append(resources.getString(R.string.shop_receipt_num) + "");
        buffer.append(resources.getString(R.string.shop_cashier_num) + "");
        buffer.append(resources.getString(R.string.shop_receipt_date) + "");
        buffer.append(resources.getString(R.string.shop_print_time) + "");
        mPrinter.printText(buffer.toString());
        // printTable1 starts with its own init call in the middle of this job. The buffer is then
        // replaced, not reused, so the header text is not sent a second time.
        printTable1(resources, mPrinter, isDM);
        buffer = new StringBuffer();
        if (isDM) {
            buffer.append(resources.getString(R.string.shop_goods_number) + "");
            buffer.append(resources.getString(R.string.shop_goods_total_price) + "");
            buffer.append(resources.getString(R.string.shop_payment) + "");
            buffer.append(resources.getString(R.string.shop_change) + "");
        } else {
            buffer.append(resources.getString(R.string.shop_goods_number) + "");
            buffer.append(resources.getString(R.string.shop_goods_total_price) + "");
            buffer.append(resources.getString(R.string.shop_payment) + "");
            buffer.append(resources.getString(R.string.shop_change) + "");
        }
        buffer.append(resources.getString(R.string.shop_company_name) + "\n");
        buffer.append(resources.getString(R.string.shop_company_site) + "");
        buffer.append(resources.getString(R.string.shop_company_address) + "\n");
        buffer.append(resources.getString(R.string.shop_company_tel) + "");
        buffer.append(resources.getString(R.string.shop_Service_Line) + "");
        if (isDM) {
            buffer.append("");
        } else {
            buffer.append("");
        }
        mPrinter.printText(buffer.toString());
        // 居中
        mPrinter.setPrinter(13, 1);
        // The closing lines are centred with multiple (0, 1). The extra newlines after the demo
        // line feed paper past the last printed text.
        mPrinter.setCharacterMultiple(0, 1);
        mPrinter.printText(resources.getString(R.string.shop_thanks) + "\n");
        mPrinter.printText(resources.getString(R.string.shop_demo) + "\n\n\n");
        mPrinter.setFont(0, 0, 0, 0);
        mPrinter.setPrinter(13, 0);
        mPrinter.setPrinter(1, 3);
    }

    /**
     * Treats info as a script, one line at a time. Lines that match the control strings either cut
     * paper or send setPrinter(1, 1). Any other line is split into key/value pairs that give the
     * alignment, the text size and the text itself, and that text is printed with those settings.
     * Any exception stops the remaining lines, and output already sent stays on the printer.
     */
    public static void printNote(PrinterInstance mPrinter, String info) {
        mPrinter.init();
        mPrinter.setFont(0, 0, 0, 0);
        mPrinter.setPrinter(13, 0);
        BufferedReader bufferedReader = new BufferedReader(
                new StringReader(info));
        String str = null;
        try {
            str = bufferedReader.readLine();
            while (str != null) {
                // Each line is echoed to standard output before it is interpreted.
                System.out.println(str);
                if ("".equals(str)) {
                    mPrinter.setPrinter(1, 3);
                    mPrinter.cutPaper();
                } else if ("".equalsIgnoreCase(str)) {
                    mPrinter.setPrinter(1, 1);
                } else if ("".equals(str.trim()) || "".equals(str)) {
                    mPrinter.setPrinter(1, 1);
                } else if ("".equals(str)) {
                    mPrinter.setPrinter(1, 1);
                } else {
                    if (str.startsWith("")) {
                        str.replace("", "");

                    } else {
                        String[] strings = str.split("");
                        int len = strings.length;
                        // The capacity is only the pair count. When a key appears twice, the later
                        // value overwrites the earlier one, and a part without a separator maps to
                        // an empty value.
                        Map<String, String> params = new HashMap<String, String>(len);
                        for (String string : strings) {
                            String[] s1 = string.split("");
                            if (s1.length == 2) {
                                params.put(s1[0], s1[1]);
                            } else {
                                params.put(s1[0], "");
                            }
                        }
                        String align = params.get("");
                        String textSize = params.get("");
                        String printStr = params.get("");
                        // Alignment defaults to 0 when the key is missing or its value is not an
                        // integer. The parsed number goes to setPrinter(13, n) unchanged, with no
                        // range check.
                        int alignI = 0;
                        if (align != null) {
                            try {
                                alignI = Integer.parseInt(align);
                            } catch (NumberFormatException e) {

                            }
                        }
                        int textSizeHeight = 0;
                        int textSizeWidth = 0;
                        if (textSize != null) {
                            try {
                                // Size codes map to (height, width) as 0→(0,0), 1→(0,1), 2→(1,1),
                                // 3→(1,2), 4→(2,2). Any other integer, or a non-numeric value,
                                // leaves both at 0.
                                switch (Integer.parseInt(textSize)) {
                                    // 正常
                                    case 0:
                                        textSizeHeight = 0;
                                        textSizeWidth = 0;
                                        break;
                                    // 横倍
                                    case 1:
                                        textSizeHeight = 0;
                                        textSizeWidth = 1;
                                        break;
                                    // 横倍 纵倍
                                    case 2:
                                        textSizeHeight = 1;
                                        textSizeWidth = 1;
                                        break;
                                    case 3:
                                        textSizeHeight = 1;
                                        textSizeWidth = 2;
                                        break;
                                    case 4:
                                        textSizeHeight = 2;
                                        textSizeWidth = 2;
                                        break;
                                    default:
                                        break;
                                }
                            } catch (NumberFormatException e) {
                                textSizeHeight = 0;
                                textSizeWidth = 0;
                            }
                        }
                        // The next line must be read here, because continue skips the readLine at
                        // the bottom of the loop and the same line would otherwise be parsed
                        // forever. The size and alignment parsed for this line are dropped.
                        if (TextUtils.isEmpty(printStr)) {
                            str = bufferedReader.readLine();
                            continue;
                        }
                        // setCharacterMultiple takes width first, then height, which is the
                        // reverse of the order the switch assigns them in.
                        mPrinter.setCharacterMultiple(textSizeWidth, textSizeHeight);
                        // 设置对齐方式
                        mPrinter.setPrinter(13, alignI);
                        mPrinter.printText(printStr);
                        // 换行
                        mPrinter.setPrinter(1, 1);
                    }
                }
                // Advancing here covers every branch except the empty-text skip above.
                str = bufferedReader.readLine();
            }
        } catch (Exception e) {
            // Only e.toString() is logged as a warning; the method then returns, and the printer's
            // font and alignment stay as last set.
            Log.w("", e.toString());
        }
    }

    /**
     * The string held in barcode, read from note_title, is the first Table constructor argument,
     * and three item rows are added to the table. isDM chooses between the two constructor calls.
     * Because the method is public and calls init itself, it can also run as a job of its own.
     */
    public static void printTable1(Resources resources, PrinterInstance mPrinter, boolean isDM) {
        mPrinter.init();
        String barcode = resources.getString(R.string.note_title);
        Table table;

        if (isDM) {
            table = new Table(barcode, "", new int[]{
            });
        } else {
            table = new Table(barcode, "", new int[]{
            });
        }

        table.addRow(resources.getString(R.string.bags) + "");
        table.addRow(resources.getString(R.string.hook) + "");
        table.addRow(resources.getString(R.string.umbrella) + "");
        mPrinter.printTable(table);
    }

}
