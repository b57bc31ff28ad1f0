/*
 * Turns a plain-text layout into a TSC command byte vector for a 40 by 30 label. getLabel writes
 * the page settings and clears the buffer. printText then reads the content line by line and
 * splits each line on "&&&". getText turns each resulting segment's key=value pairs into one text
 * command. getLabel ends with print and beep commands, so text must be added between the clear and
 * print steps.
 */
package com.pribevia.demo.utils.biaoqian;

import android.text.TextUtils;
import android.util.Log;

import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.callerex.yidianhd.util.Common;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 标签机打印
 */
public class BiaoQianPrint {

    /**
     * Any exception while building is printed and becomes a null return, so callers must check for
     * null before sending.
     */
    public static Vector<Byte> getLabel(String printContent) {

        try {
            LabelCommand tsc = new LabelCommand();
            tsc.addSize(40, 30); // 设置标签尺寸，按照实际尺寸设置
            tsc.addGap(2); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
            // A true Common.BIAO_QIAN_WAY prints forward and false prints backward.
            tsc.addDirection(
                    Common.BIAO_QIAN_WAY ? LabelCommand.DIRECTION.FORWARD : LabelCommand.DIRECTION.BACKWARD,
                    LabelCommand.MIRROR.NORMAL);// 设置打印方向
            tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);//添加查询打印机开始状态指令
            tsc.addReference(5, 0);// 设置原点坐标
            tsc.addDensity(LabelCommand.DENSITY.DNESITY4); // 设置打印浓度
            tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
            // Clearing here, after setup and before any text, keeps earlier buffer contents off
            // this label.
            tsc.addCls();// 清除打印缓冲区
            printText(printContent, tsc);
            tsc.addPrint(1, 1); // 打印标签
            tsc.addSound(2, 100); // 打印标签后 蜂鸣器响
            return tsc.getCommand(); // 返回指令数据
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    //标签文本打印
    public static void printText(String printContent, LabelCommand tsc) throws Exception {
        BufferedReader bufferedReader = new BufferedReader(new StringReader(printContent));
        String line = bufferedReader.readLine();
        while (line != null) {
            Log.w("打印内容__", line);
            Log.w("queryStringSplit", "打印内容" + line);
            // A line may hold several segments, e.g. "x=10&y=5&text=A&&&x=10&y=40&text=B" draws A
            // and B at two positions.
            if (line.indexOf("&&&") != -1) {
                String[] split = line.split("&&&");
                for (int i = 0; i < split.length; i++) {
                    getText(split[i], tsc);
                }
            } else {
                getText(line, tsc);
            }
            line = bufferedReader.readLine();
        }
    }

    // 每段格式: x=..&y=..&size=..&bold=..&text=..
    public static void getText(String segment, LabelCommand tsc) {
        // Pairs are split on "&" and then "=". Anything other than exactly one "=" maps the key to
        // an empty string, so "text=" or "text=a=b" gives no text, and a repeated key keeps its
        // last value.
        String[] split = segment.split("&");
        Map<String, String> quereyMap = new HashMap<>(split.length);
        for (String s : split) {
            String[] split1 = s.split("=");
            if (split1.length == 2) {
                quereyMap.put(split1[0], split1[1]);
            } else {
                quereyMap.put(split1[0], "");
            }
        }
        String x = quereyMap.get("x");
        String y = quereyMap.get("y");
        String size = quereyMap.get("size");
        String text = quereyMap.get("text");
        String bold = quereyMap.get("bold");
        // Missing or non-numeric x and y fall back to 0, and size falls back to 24.
        int xx = 0, yy = 0, sizee = 24;
        if (x != null) {
            try {
                xx = Integer.parseInt(x);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (y != null) {
            try {
                yy = Integer.parseInt(y);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (size != null) {
            try {
                sizee = Integer.parseInt(size);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (bold != null) {
            try {
                Integer.parseInt(bold);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Missing or empty text draws nothing. Size only picks the horizontal scale, doubled for
        // exactly 30, so size=24 and size=40 print alike.
        if (!TextUtils.isEmpty(text)) {
            tsc.addText(xx, yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, sizee == 30 ? LabelCommand.FONTMUL.MUL_2 : LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, text);
        }
    }
}
