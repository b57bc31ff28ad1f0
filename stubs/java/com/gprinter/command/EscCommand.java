// Stand-in for com.gprinter.command.EscCommand of the Gprinter SDK: only the ENABLE switch the label commands take.
package com.gprinter.command;

public class EscCommand {

    public enum ENABLE {
        ON
    }
}
