package DAS;

import java.awt.event.MouseAdapter;

/**
 * @describe : listener of synResultView's hidden item "send data to APP"; that item does nothing yet
 */
public class remoteOperateListener extends MouseAdapter {
}
