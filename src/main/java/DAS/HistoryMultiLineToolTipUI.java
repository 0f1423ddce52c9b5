package DAS;

/**
 * @describe : the multi-line tooltip of JobMultiLineToolTipUI, under the name that HistoryMultiLineToolTip uses
 */
public class HistoryMultiLineToolTipUI extends JobMultiLineToolTipUI {
}
