/*
 * Shared helpers: the database name, a yyyy-MM-dd format with today's date in it, images loaded
 * from the classpath's images folder, scaled icons fitted onto buttons, and fixing a panel's size.
 */
package venice.utils;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class Utils
{
    public static String dbName = "venice";

    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static String getCurrentDate()
    {
        return simpleDateFormat.format(new Date());
    }

    /** An image of src/main/resources/images. */
    public static Image getImage(String name, Object owner)
    {
        // The leading slash resolves the path from the classpath root whatever the owner's
        // package. The owner only picks which class does the lookup.
        URL url = owner.getClass().getResource("/images/" + name);
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    /** Gives the button the icon scaled to width x height, with its pressed and rollover icons. */
    public static void specifyButtonScaled(Object owner, JButton button, int width, int height,
            String icon, String pressedIcon, String rolloverIcon, int gap)
    {
        button.setIcon(scaled(icon, owner, width, height));
        button.setPressedIcon(scaled(pressedIcon, owner, width, height));
        button.setRolloverIcon(scaled(rolloverIcon, owner, width, height));
        button.setIconTextGap(gap);
        // The button is the icon size plus the gap each way. A 24x24 icon with gap 4 gives a 28x28
        // button.
        button.setPreferredSize(new Dimension(width + gap, height + gap));
    }

    static ImageIcon scaled(String name, Object owner, int width, int height)
    {
        // Each icon is loaded and scaled smoothly on its own, so the three states share nothing.
        return new ImageIcon(getImage(name, owner).getScaledInstance(width, height, Image.SCALE_SMOOTH));
    }

    public static void setPanelDimensions(JPanel panel, int width, int height)
    {
        Dimension size = new Dimension(width, height);
        // Setting minimum, preferred and maximum alike stops layouts that honour these sizes from
        // growing or shrinking the panel.
        panel.setMinimumSize(size);
        panel.setPreferredSize(size);
        panel.setMaximumSize(size);
    }
}
