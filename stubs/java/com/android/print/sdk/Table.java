// Stand-in for com.android.print.sdk.Table (USB printer SDK): a text table whose cells are padded to the column widths.
package com.android.print.sdk;

import java.nio.charset.Charset;

public class Table {

    private final String split;
    private final int[] widths;
    private final StringBuilder text = new StringBuilder();

    /** header and rows hold the cells joined by split; widths are the column widths in GBK bytes. */
    public Table(String header, String split, int[] widths) {
        this.split = split;
        this.widths = widths;
        addRow(header);
    }

    public void addRow(String row) {
        String[] cells = split.length() == 0 ? new String[]{row} : row.split(java.util.regex.Pattern.quote(split), -1);
        for (int i = 0; i < cells.length; i++) {
            text.append(cells[i]);
            if (i < widths.length) {
                for (int n = cells[i].getBytes(Charset.forName("GBK")).length; n < widths[i]; n++) {
                    text.append(' ');
                }
            }
        }
        text.append('\n');
    }

    String getTableText() {
        return text.toString();
    }
}
