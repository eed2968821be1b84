/*
 * Provides an abstract choice row for a filter menu: a title button on the left, a read-only text
 * field with a reset button beside it, and an error label underneath. The constructors build the
 * widgets, store the title, mandatory flag and size mode, and then apply the shared style from
 * PanelCoreFactory in init. Clicks on either button go to the abstract hooks
 * jButtonTitleActionPerformed and jButtonResetActionPerformed, which a subclass implements, and
 * reset() goes through the same reset hook. The text field is set non-editable and disabled, so
 * its content changes only when code sets it, for instance through getjTextField.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Panel de choix quelconque, avec un bouton de réinitialisation
 * 
 *         Attention : ce pan doit etre surcharge (methodes jButtonTitleActionPerformed et jButtonResetActionPerformed) pour initialiser les actions fournies par les boutons
 */
public abstract class PanelCoreChoiceEntity extends AbstractChoiceFilterMenu {

	
	
	/**
	 * Text of the title button and value of getTitle, assigned before init reads it.
	 */
	private String title = "";
	/**
	 * Only read by init, which hands it to initJButtonTitle together with the title button.
	 */
	private boolean isObligatory = false;
	/**
	 * Picks in init between the reduced and the normal set of style dimensions.
	 */
	private boolean reduct = false;
	
	/**
	 * Creates new form PanelCoreChoiceEntity
	 */
	public PanelCoreChoiceEntity() {
		this("");
	}

	public PanelCoreChoiceEntity(String title) {
		this(title, false);
	}

	public PanelCoreChoiceEntity(String title, boolean isObligatory) {
		this(title, isObligatory, false);
	}

	/**
	 * Order matters: initComponents must create the widgets before init styles them, and the three
	 * fields must be assigned before init reads them. If init ran before the assignments, it would
	 * see the initial empty title and false flags, so the button would show no text and the normal
	 * size would be used.
	 */
	public PanelCoreChoiceEntity(String title, boolean isObligatory, boolean reduct) {
		super();
		initComponents();
		this.title = title;
		this.isObligatory = isObligatory;
		this.reduct = reduct;
		
		init();
	}
	
	@Override
	public void reset() {
		// Runs the same subclass hook as a click on the reset button, so a reset from code and a
		// reset by mouse behave alike.
		jButtonResetActionPerformed();
	}
	
	@Override
	public String getTitle() {
		return title;
	}
	
	@Override
	public void activated(boolean activated) {
		// Only the two buttons are toggled; the text field was disabled in initComponents and
		// stays that way whatever the flag is.
		jButtonTitle.setEnabled(activated);
		jButtonReset.setEnabled(activated);
	}
	
	/**
	 * Initialisation du panel
	 */
	@Override
	public void init() {
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(this, jPanelText);

		PanelCoreFactory.getInstance().getStyle().initJLabelError(jLabelError);
		PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonTitle, jButtonReset);
		PanelCoreFactory.getInstance().getStyle().initJTextField(jTextField);
		
		initJButtonTitle(jButtonTitle, isObligatory);
		initJButtonReset(jButtonReset);
		
		jButtonTitle.setText(title);
		
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.RESET, jButtonReset, StyleConstants.imageButtonReset);
		// Enables both buttons after styling, so a new panel starts active.
		activated(true);
		
		// choix de la taille
		if (reduct) {
			// In reduced mode the reset button gets no style dimension and keeps the 30x30 size
			// from initComponents; the normal branch below sizes it explicitly.
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReduc(this);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducRightWithoutReset(jTextField);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReductRight(jPanelText);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducError(jLabelError);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducLeft(jButtonTitle);
		} else {
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLeft(jButtonTitle);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceError(jLabelError);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReset(jButtonReset);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceRightWithoutReset(jTextField);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceRight(jPanelText);
		}
		
		
	}
	
	 @Override
	public void resetError() {
		super.resetErrors(jLabelError);
	}
	
	
	
	public JTextField getjTextField() {
		return jTextField;
	}

	/**
	 * Like the two setters below, this only reassigns the field. The component already placed in
	 * the panel stays displayed, and the new one is neither added to the layout nor styled.
	 */
	public void setjTextField(JTextField jTextField) {
		this.jTextField = jTextField;
	}

	public JLabel getjLabelError() {
		return jLabelError;
	}

	public void setjLabelError(JLabel jLabelError) {
		this.jLabelError = jLabelError;
	}

	public JButton getjButtonTitle() {
		return jButtonTitle;
	}

	public void setjButtonTitle(JButton jButtonTitle) {
		this.jButtonTitle = jButtonTitle;
	}

	@Override
	public ArrayList<Component> getFocusableComponents() {
		// Builds a new list on each call, holding the title button and then the text field; the
		// reset button is left out and is also non-focusable.
		ArrayList<Component> listComponent = new ArrayList<Component>();
		listComponent.add(jButtonTitle);
		listComponent.add(jTextField);
		return listComponent;
	}
	
	/**
	 * action lors du click sur le bouton lie au titre
	 */
	public abstract void jButtonTitleActionPerformed();
	
	/**
	 * action lors du click sur le bouton de reset
	 */
	public abstract void jButtonResetActionPerformed();

	@SuppressWarnings("unchecked")
	 private void initComponents() {

        jLabelError = new JLabel();
        jPanelText = new JPanel();
        jButtonReset = new JButton();
        jTextField = new JTextField();
        jButtonTitle = new JButton();

        // The height of 45 is 30 for the button row plus 15 for the error label, and the width of
        // 340 is 140 for the title button plus 200 for jPanelText.
        setMinimumSize(new Dimension(340, 45));
        setOpaque(false);
        setPreferredSize(new Dimension(340, 45));
        setLayout(new GridBagLayout());

        jLabelError.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelError.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jLabelError.setMinimumSize(new Dimension(340, 15));
        jLabelError.setPreferredSize(new Dimension(340, 15));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        // The error label takes row 1 and spans both columns, under the title button and
        // jPanelText, which share row 0.
        add(jLabelError, gridBagConstraints);

        jPanelText.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jPanelText.setMinimumSize(new Dimension(200, 30));
        jPanelText.setOpaque(false);
        jPanelText.setPreferredSize(new Dimension(200, 30));

        jButtonReset.setFocusable(false);
        jButtonReset.setMaximumSize(new Dimension(30, 30));
        jButtonReset.setMinimumSize(new Dimension(30, 30));
        jButtonReset.setPreferredSize(new Dimension(30, 30));
        jButtonReset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Calls the private one-argument bridge below, which drops the event and runs the
                // abstract hook.
                PanelCoreChoiceEntity.this.jButtonResetActionPerformed(evt);
            }
        });

        jTextField.setEditable(false);
        jTextField.setHorizontalAlignment(JTextField.CENTER);
        jTextField.setEnabled(false);
        jTextField.setMinimumSize(new Dimension(170, 30));
        jTextField.setPreferredSize(new Dimension(170, 30));

        GroupLayout jPanelTextLayout = new GroupLayout(jPanelText);
        jPanelText.setLayout(jPanelTextLayout);
        // The text field and reset button sit flush with a zero gap, in one sequence pushed to the
        // trailing edge, with a fixed 34-pixel gap after the button.
        jPanelTextLayout.setHorizontalGroup(
            jPanelTextLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelTextLayout.createSequentialGroup()
                .addComponent(jTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButtonReset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(34, 34, 34))
        );
        // Both widgets are aligned on a shared baseline in a single row.
        jPanelTextLayout.setVerticalGroup(
            jPanelTextLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTextLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(jTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jButtonReset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        add(jPanelText, gridBagConstraints);

        jButtonTitle.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jButtonTitle.setMinimumSize(new Dimension(140, 30));
        jButtonTitle.setPreferredSize(new Dimension(140, 30));
        jButtonTitle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                PanelCoreChoiceEntity.this.jButtonTitleActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        add(jButtonTitle, gridBagConstraints);
    }

    /**
     * Bridges the Swing listener to the abstract hook; the event is discarded, so hooks get no
     * source or modifiers.
     */
    private void jButtonResetActionPerformed(ActionEvent evt) {
    	jButtonResetActionPerformed();
    }

    private void jButtonTitleActionPerformed(ActionEvent evt) {
    	jButtonTitleActionPerformed();
    }


    /**
     * Created in initComponents and styled in init; the setters above can replace the title, error
     * and text field references.
     */
    private JButton jButtonReset;
    private JButton jButtonTitle;
    private JLabel jLabelError;
    private JPanel jPanelText;
    private JTextField jTextField;
}
