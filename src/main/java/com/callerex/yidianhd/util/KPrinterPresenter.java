/*
 * Turns a multi-line print text into calls on the Sunmi external printer service, reading one line
 * at a time. Control lines cut the paper or feed one blank line. Markup lines are split into
 * key=value pairs joined by "&", and set the alignment and font zoom before their text is printed.
 * The service comes in through the constructor, and a null service makes printing do nothing. An
 * exception stops the rest of the job; lines already sent stay printed.
 */
package com.callerex.yidianhd.util;

import android.content.Context;
import android.text.TextUtils;

import com.callerex.mobile.tool.ErrorLog;
import com.sunmi.extprinterservice.ExtPrinterService;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 商米 K1 打印：把 "align=A&size=S&text=T"、"[blank]"、"[cutpage]" 等行的打印文本交给 ExtPrinterService，
 * 同 BaseActivity.PrintTxt 的串口打印。
 */
public class KPrinterPresenter {
    private Context context;
    /**
     * May be null; PrintSunmiTxt checks for that before touching the printer.
     */
    private ExtPrinterService extPrinterService;

    public KPrinterPresenter(Context context, ExtPrinterService extPrinterService) {
        this.context = context;
        this.extPrinterService = extPrinterService;
    }

    /**
     * Lines are handled in order. A "[tiaoma]" line, or a markup line whose text value is missing
     * or empty, is skipped without feeding paper. Example: "align=1&size=3&text=Total" gives
     * nAlign 1 and widthTimes = heightTimes = 1, so setFontZoom(2, 2), then "Total\n" is printed.
     */
    public void PrintSunmiTxt(String txt) {
        if (extPrinterService == null) {
            return;
        }
        ErrorLog.writeLog("------------Sunmi Print start---------------");
        try {
            // The printer is initialised once per job, before the first line is sent.
            extPrinterService.printerInit();
            BufferedReader bufReader = new BufferedReader(new StringReader(txt));
            String line = bufReader.readLine();
            while (line != null) {
                if ("[cutpage]".equals(line)) {    // 切纸指令：同串口，走纸 3+4 行后半切
                    extPrinterService.lineWrap(7);
                    extPrinterService.cutPaper(1, 0);
                } else if ("[openqianxiang]".equalsIgnoreCase(line) || "".equals(line.trim())
                        || "[blank]".equals(line) || "[label]".equals(line)) {    // 空行
                    // One line feed covers several cases: a whitespace-only line,
                    // "[openqianxiang]" in any case, "[blank]" and "[label]". "[cutpage]" is
                    // tested first, so it never lands here.
                    extPrinterService.lineWrap(1);
                } else if (!line.startsWith("[tiaoma]")) {
                    Map<String, String> paramMap = new HashMap<String, String>();
                    // Each "&" part is split on "=". A value is kept only when there is exactly
                    // one "="; "text=a=b" maps text to "", so the line is dropped. A part with no
                    // "=" maps its key to "", and a repeated key keeps its last value.
                    for (String part : line.split("&")) {
                        String[] kv = part.split("=");
                        paramMap.put(kv[0], kv.length == 2 ? kv[1] : "");
                    }
                    String text = paramMap.get("text");
                    if (!TextUtils.isEmpty(text)) {
                        int nAlign = 0;
                        int widthTimes = 0;
                        int heightTimes = 0;
                        try {
                            // When align is missing, paramMap.get returns null, and
                            // Integer.parseInt(null) throws NumberFormatException just as
                            // non-numeric text does. In both cases alignment stays 0.
                            nAlign = Integer.parseInt(paramMap.get("align"));
                        } catch (NumberFormatException e) {
                        }
                        try {
                            // 放大倍数按 E_PRINT_FONT 的序号，同 PrinterCMD.cmdFontSize（0 为不放大）
                            switch (Integer.parseInt(paramMap.get("size"))) {
                                // Sizes other than 1 to 4, or a missing or non-numeric size, leave
                                // both factors at 0.
                                case 1:
                                    heightTimes = 1;
                                    break;
                                case 2:
                                    widthTimes = 1;
                                    break;
                                case 3:
                                    widthTimes = 1;
                                    heightTimes = 1;
                                    break;
                                case 4:
                                    heightTimes = 2;
                                    break;
                            }
                        } catch (NumberFormatException e) {
                        }
                        extPrinterService.setAlignMode(nAlign);
                        // Each factor is stored as extra magnification, so 0 means normal size.
                        // For example, size=4 gives setFontZoom(1, 3).
                        extPrinterService.setFontZoom(widthTimes + 1, heightTimes + 1);
                        // The newline is appended so that each markup line ends its own printed
                        // line.
                        extPrinterService.printText(text + "\n");
                    }
                }
                line = bufReader.readLine();
            }
            ErrorLog.writeLog("------------Sunmi Print End---------------");
        } catch (Exception e) {
            // Lines read before the failure have already reached the printer; the lines after it
            // are never sent.
            ErrorLog.writeLog("商米打印出错", e);
        }
    }
}
