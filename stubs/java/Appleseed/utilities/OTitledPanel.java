// Stand-in for HOBOware's Appleseed.utilities.OTitledPanel: a panel with a title, or a check box as its title, over its content.
package Appleseed.utilities;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class OTitledPanel extends JPanel {
    private final JLabel titleLabel = new JLabel();
    private JCheckBox checkBox = null;
    private final JPanel contentPane = new JPanel();

    public OTitledPanel() {
        super(new BorderLayout());
        setBorder(BorderFactory.createLineBorder(Color.gray));
        add(titleLabel, BorderLayout.NORTH);
        add(contentPane, BorderLayout.CENTER);
    }

    public void setTitleText(String title) {
        titleLabel.setText(title);
        if (checkBox != null) {
            checkBox.setText(title);
        }
    }

    // the title becomes a check box
    public void setUseCheckbox(boolean useCheckbox) {
        remove(getTitleComponent());
        checkBox = useCheckbox ? new JCheckBox(titleLabel.getText()) : null;
        add(getTitleComponent(), BorderLayout.NORTH);
        revalidate();
    }

    // null when the title is not a check box
    public JCheckBox getCheckBox() {
        return checkBox;
    }

    public JPanel getContentPane() {
        return contentPane;
    }

    private JComponent getTitleComponent() {
        return checkBox != null ? checkBox : titleLabel;
    }
}
