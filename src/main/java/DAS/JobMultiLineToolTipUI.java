/*
 * Paints a tooltip's text one line per newline and sizes the tooltip so every line fits;
 * HistoryMultiLineToolTipUI inherits both methods unchanged.
 */
package DAS;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicToolTipUI;

/**
 * @describe : a tooltip that shows each line of its text
 */
public class JobMultiLineToolTipUI extends BasicToolTipUI {

	@Override
	public void paint(Graphics g, JComponent c) {
		FontMetrics metrics = c.getFontMetrics(c.getFont());
		g.setColor(c.getForeground());
		String[] lines = ((JToolTip) c).getTipText().split("\n");
		for (int i = 0; i < lines.length; i++)
			g.drawString(lines[i], 3, 2 + metrics.getAscent() + i * metrics.getHeight());
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		FontMetrics metrics = c.getFontMetrics(c.getFont());
		String tipText = ((JToolTip) c).getTipText();
		String[] lines = tipText == null ? new String[0] : tipText.split("\n");
		int width = 0;
		for (String line : lines)
			width = Math.max(width, metrics.stringWidth(line));
		// A 3-pixel inset on each side adds 6; two lines of height 15 give 2 * 15 + 4 = 34 pixels
		// high.
		return new Dimension(width + 6, lines.length * metrics.getHeight() + 4);
	}
}
