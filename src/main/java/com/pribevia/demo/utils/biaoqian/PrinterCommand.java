/*
 * Lists the printer command languages: ESC, TSC and CPCL.
 */
package com.pribevia.demo.utils.biaoqian;

/**
 * 打印机类型
 */
public enum PrinterCommand {
    ESC, TSC, CPCL;
}
