/*
 * A tooltip whose look is delegated to JobMultiLineToolTipUI.
 */
package DAS;

import javax.swing.JToolTip;

public class JobMultiLineToolTip extends JToolTip {
	public JobMultiLineToolTip(){
		setUI(new JobMultiLineToolTipUI());
	}
}
