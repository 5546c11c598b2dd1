package vrts.nbu.admin.common;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;


/**
 * Changes one media type mapping: the vendor type and the media manager media types it may map
 * to. OK keeps the choice made; Cancel puts the former one back.
 */
class ChangeMappingDialog extends CommonBaseDialog implements LocalizedConstants {

    private MappingsChoice choice_;
    private String former_;

    ChangeMappingDialog(Dialog owner, String robotType, MappingsChoice choice) {
        super(owner, null);
        setTitle(LB_Media_Manager_Media_Type + " - " + robotType.toUpperCase());
        choice_ = choice;
        former_ = choice.getMappingDisplayName();
        JPanel back = new JPanel(new BorderLayout(8, 8));
        back.setBorder(new EmptyBorder(10, 10, 10, 10));
        back.add(new JLabel(choice.getLabel() + "  ->  " + LB_Media_Manager_Media_Type), BorderLayout.NORTH);
        back.add(choice, BorderLayout.CENTER);
        back.add(createButtonPanel(false, false), BorderLayout.SOUTH);
        setContentPane(back);
        pack();
        setLocationRelativeTo(owner);
    }

    protected void okButton_clicked() {
        setVisible(false);
        getContentPane().remove(choice_);
    }

    protected void cancelButton_clicked() {
        choice_.resetSelection(former_);
        okButton_clicked();
    }
}
