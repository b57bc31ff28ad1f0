package com.callerex.yidianhd.util;

/**
 * 枚举定义。Ordinals are written to the printer markup, to prefs and to the database, so the
 * order of the constants matters.
 */
public class Enum {

    /**
     * 打印字体: the ordinal is the size code of the markup (PrinterCMD.cmdFontSize 0..12,
     * Common.getFontTimes).
     */
    public enum E_PRINT_FONT {
        正常大小, 两倍高, 两倍宽, 两倍大小, 三倍高, 三倍宽, 三倍大小, 四倍高, 四倍宽, 四倍大小, 五倍高, 五倍宽, 五倍大小
    }

    /**
     * 对齐方式: the ordinal is the ESC a argument.
     */
    public enum E_PRINT_ALIGN {
        左对齐, 居中, 右对齐
    }

    /**
     * 打印状态: the ordinal is PrintHistory.PrintStatus.
     */
    public enum E_PRINT_STATE {
        未连接打印机, 打印成功, 打印异常
    }

    /**
     * 纸张宽度: the ordinal is BasePrinter.PaperType and the "pagew" setting (0 = 80 mm, 1 = 58 mm).
     */
    public enum E_PaperType {
        八十毫米, 五十八毫米
    }

    /**
     * 单据类型
     */
    public enum E_DANJU {
        制作总单, 制作单, 结账单, 结班单, 会员消费
    }

    /**
     * 打印机类型
     */
    public enum E_PRINTER_TYPE {
        网络打印机, 蓝牙打印机, 矽鼎打印机
    }

    /**
     * 交账状态
     */
    public enum E_JZ_STATUS {
        交账中, 交账成功, 交账不成功, 无数据交账
    }

    /**
     * 请求结果
     */
    public enum E_RESPONSED_RESULT {
        成功, 失败, 未连接
    }
}
