/*
 * Lays out a dark search frame as a vertical stack of four panels, the first holding the field row
 * and the second the Search button. Subclasses fill jPanel1a in setupSearchPanel, which runs at
 * the end of construction before packing, and read the fields when the button calls
 * jButtonSearch_actionPerformed.
 */
package venice.view;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.PropNames;
import venice.view.utils.ATextField;

/**
 * A search frame: setupSearchPanel puts labels and fields into jPanel1a, and the Search button
 * calls jButtonSearch_actionPerformed, which hands the conditions to parent.
 */
public abstract class searchPane extends JInternalFrame
{
    /**
     * Kept as Object; its type is up to each subclass.
     */
    protected Object parent;
    protected JLabel searchLabel = new JLabel();
    /**
     * Four label and field pairs ready for subclasses to place; a pair that is not placed does not
     * appear.
     */
    protected JLabel searchLabel_1 = new JLabel();
    protected JLabel searchLabel_2 = new JLabel();
    protected JLabel searchLabel_3 = new JLabel();
    protected ATextField searchField = new ATextField(10);
    protected ATextField searchField_1 = new ATextField(10);
    protected ATextField searchField_2 = new ATextField(10);
    protected ATextField searchField_3 = new ATextField(10);
    protected JPanel jPanelMain = new JPanel(new VerticalFlowLayout());
    protected JPanel jPanel1 = new JPanel(new BorderLayout());
    protected JPanel jPanel1a = new JPanel(new FlowLayout(FlowLayout.LEFT));
    protected JPanel jPanel2 = new JPanel();
    protected JPanel jPanel3 = new JPanel();
    protected JPanel jPanel4 = new JPanel();
    protected JButton jButtonSearch = new JButton(PropNames.getS("bt_search"));

    public searchPane(String title, Object parent)
    {
        // The frame is resizable, closable and iconifiable, but not maximizable.
        super(title, true, true, false, true);
        this.parent = parent;
        Color color = new Color(70, 70, 70);
        for (JPanel panel : new JPanel[] {jPanelMain, jPanel1, jPanel1a, jPanel2, jPanel3, jPanel4})
        {
            panel.setBackground(color);
        }
        jButtonSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                jButtonSearch_actionPerformed(e);
            }
        });
        jPanel1.add(jPanel1a, BorderLayout.CENTER);
        jPanel2.add(jButtonSearch);
        jPanelMain.add(jPanel1);
        jPanelMain.add(jPanel2);
        jPanelMain.add(jPanel3);
        jPanelMain.add(jPanel4);
        getContentPane().add(jPanelMain, BorderLayout.CENTER);
        // setupSearchPanel runs inside this constructor, before a subclass's instance fields are
        // initialised, and before setSizes, so pack measures the added fields.
        setupSearchPanel();
        setSizes();
    }

    protected abstract void setupSearchPanel();

    /**
     * Override this to set a fixed size instead of packing.
     */
    protected void setSizes()
    {
        pack();
    }

    protected abstract void jButtonSearch_actionPerformed(ActionEvent e);
}
