// Stand-in for com.gprinter.command.LabelCommand of the Gprinter SDK: builds TSC (TSPL) label commands as GB18030 bytes.
package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

/**
 * Appends each TSC label command as one CRLF-ended GB18030 line to a byte Vector that getCommand
 * returns itself, so commands go out in call order.
 */
public class LabelCommand {

    public enum DIRECTION {
        FORWARD(0), BACKWARD(1);
        final int value;

        DIRECTION(int value) {
            this.value = value;
        }
    }

    public enum MIRROR {
        NORMAL(0);
        final int value;

        MIRROR(int value) {
            this.value = value;
        }
    }

    public enum RESPONSE_MODE {
        ON
    }

    /**
     * Holds only density 4, while the SDK's DENSITY runs from 0 to 15.
     */
    public enum DENSITY {
        DNESITY4(4);
        final int value;

        DENSITY(int value) {
            this.value = value;
        }
    }

    public enum FONTTYPE {
        SIMPLIFIED_CHINESE("TSS24.BF2");
        final String value;

        FONTTYPE(String value) {
            this.value = value;
        }
    }

    public enum ROTATION {
        ROTATION_0(0);
        final int value;

        ROTATION(int value) {
            this.value = value;
        }
    }

    public enum FONTMUL {
        MUL_1(1), MUL_2(2);
        final int value;

        FONTMUL(int value) {
            this.value = value;
        }
    }

    private static final Charset GB18030 = Charset.forName("GB18030");
    private final Vector<Byte> command = new Vector<>();

    private void add(String line) {
        for (byte b : (line + "\r\n").getBytes(GB18030)) {
            command.add(b);
        }
    }

    public void addSize(int width, int height) {
        add("SIZE " + width + " mm," + height + " mm");
    }

    public void addGap(int gap) {
        add("GAP " + gap + " mm,0 mm");
    }

    public void addDirection(DIRECTION direction, MIRROR mirror) {
        add("DIRECTION " + direction.value + "," + mirror.value);
    }

    public void addQueryPrinterStatus(RESPONSE_MODE mode) {
        add("SET RESPONSE " + mode.name());
    }

    public void addReference(int x, int y) {
        add("REFERENCE " + x + "," + y);
    }

    public void addDensity(DENSITY density) {
        add("DENSITY " + density.value);
    }

    public void addTear(EscCommand.ENABLE enable) {
        add("SET TEAR " + enable.name());
    }

    public void addCls() {
        add("CLS");
    }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xmul, FONTMUL ymul, String text) {
        add("TEXT " + x + "," + y + ",\"" + font.value + "\"," + rotation.value + "," + xmul.value + "," + ymul.value + ",\"" + text + "\"");
    }

    public void addPrint(int sets, int copies) {
        add("PRINT " + sets + "," + copies);
    }

    public void addSound(int level, int interval) {
        add("SOUND " + level + "," + interval);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
