/*
 * Tooltip that installs HistoryMultiLineToolTipUI in its constructor, so that UI class does all
 * the drawing.
 */
package DAS;

import javax.swing.JToolTip;

/**
 * <code>HistoryMultiLineToolTip</code> extends JToolTip
 *
 */
public class HistoryMultiLineToolTip extends JToolTip {
    /*
     * Constructor
     */
    public HistoryMultiLineToolTip() {
        setUI(new HistoryMultiLineToolTipUI());
    }

}
