// Stand-in for com.gprinter.command.FactoryCommand of the Gprinter SDK: the command that switches a label printer's command set.
package com.gprinter.command;

import java.nio.charset.Charset;

public class FactoryCommand {

    public enum printerMode {
        TSC
    }

    /** This stand-in's own switch line, "MODE TSC\r\n" (a label printer in that mode then takes TSC commands). */
    public static byte[] changPrinterMode(printerMode mode) {
        return ("MODE " + mode.name() + "\r\n").getBytes(Charset.forName("US-ASCII"));
    }
}
