package venice.utils;

import javax.swing.JPanel;

/** The panel that a list is shown beside, handed to TheList. */
public class JParentPanel extends JPanel
{
}
