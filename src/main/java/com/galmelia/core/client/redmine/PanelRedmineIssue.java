/*
 * Swing form that collects Redmine credentials and issue fields and posts the issue through the
 * Redmine service. The constructor builds the layout, fills the tracker, priority and assign-to
 * combo boxes from their shared models and maps error keys to field labels. Pressing send calls
 * persistEntity, which reads the form into one reused IssueWrapper through getField, posts it off
 * the event thread and hands the returned message keys to showError. reset clears only subject,
 * due date and description, so credentials and combo choices stay for the next issue.
 */
package com.galmelia.core.client.redmine;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.AbstractPersistPanel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoicePasswordField;
import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersistLayout;
import com.galmelia.core.client.service.redmine.RedmineFactory;
import com.galmelia.core.client.service.redmine.RedmineHandler;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.redmine.IssueWrapper;
import com.galmelia.core.service.PersistService;
import com.progimax.redmine.issue.Priority;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class PanelRedmineIssue extends
		AbstractPersistPanel<IssueWrapper> {

	private PanelCoreChoiceTextField login;

	private PanelCoreChoicePasswordField password;

	private PanelCoreChoiceTextField subject;

	private PanelCoreChoiceComboBox tracker;

	private PanelCoreChoiceComboBox priority;

	private PanelCoreChoiceComboBox assignedTo;

	private PanelCoreChoicePeriod dueDate;

	private JTextArea jTextAreaDescription;

	/**
	 * Created lazily by reset or getField and then reused, so each post fills the same object
	 * rather than a new one.
	 */
	private IssueWrapper issue;

	private JButton jButtonSend;

	private JPanel jPanelCenter;

	private JPanel jPanelContent;

	private JPanel jPanelNorth;

	private JPanel jPanelSouth;

	/**
	 * Creates new form PanelRedmineIssue
	 */
	public PanelRedmineIssue() {
		// Must run first: it creates jPanelNorth, jPanelContent, jPanelCenter and jButtonSend,
		// which the code below adds to or relabels.
		initComponents();
		login = new PanelCoreChoiceTextField(MessageFactory
				.getMessageService().getBundleStructure("login"), true, false);
		password = new PanelCoreChoicePasswordField(MessageFactory
				.getMessageService().getBundleStructure("password"), true);
		subject = new PanelCoreChoiceTextField(MessageFactory
				.getMessageService().getBundleStructure("redmine.subject"),
				true, false);
		tracker = new PanelCoreChoiceComboBox(MessageFactory
				.getMessageService().getBundleStructure("redmine.tracker"), true);
		ModelTrackerType.getInstance().setComboBox(tracker.getjComboBox());
		priority = new PanelCoreChoiceComboBox(MessageFactory
				.getMessageService().getBundleStructure("redmine.priority"),
				true);
		ModelPriorityType.getInstance().setComboBox(priority.getjComboBox());
		// Selects NORMAL by its display string, so priority defaults to normal instead of to the
		// first entry in the box.
		priority.getjComboBox().setSelectedItem(ModelPriorityType.getInstance().getString(Priority.NORMAL));
		assignedTo = new PanelCoreChoiceComboBox(MessageFactory
				.getMessageService().getBundleStructure("redmine.assignedto"),
				false);
		ModelUserType.getInstance().setComboBox(assignedTo.getjComboBox());
		dueDate = new PanelCoreChoicePeriod(MessageFactory.getMessageService()
				.getBundleStructure("redmine.duedate"));

		PanelCorePersistLayout panelLogin = new PanelCorePersistLayout(null,
				new PanelCoreGridBagLayout().addCmp(login, password));
		jPanelNorth.add(panelLogin);

		// Subject, tracker and priority sit in one grid; assignee and due date sit in a second.
		PanelCorePersistLayout panelContent = new PanelCorePersistLayout(null,
				new PanelCoreGridBagLayout().addCmp(subject, tracker, priority),
				new PanelCoreGridBagLayout().addCmp(assignedTo, dueDate));
		jPanelContent.add(panelContent);

		jTextAreaDescription = new JTextArea();
		jPanelCenter.add(jTextAreaDescription, BorderLayout.CENTER);

		// Replaces the fixed button text set in initComponents with the localized label.
		jButtonSend.setText(MessageFactory.getMessageService()
				.getBundleStructure("redmine.post.issue"));

		// Starts with every error label cleared.
		resetError();

		// Each mapping ties an error key to a message key and to the label where it shows;
		// authorization and forbidden errors have no field of their own, so they appear under
		// login.
		super.setShowError(new KeyMapping[] {
				new KeyMapping("error.login", "error.obligatory.size",
						login.getjLabelError()),
				new KeyMapping("error.password",
						"error.obligatory.size",
						password.getjLabelError()),
				new KeyMapping("error.subject",
						"error.obligatory.size",
						subject.getjLabelError()),
				new KeyMapping("error.tracker",
						"error.obligatory",
						tracker.getjLabelError()),
				new KeyMapping("error.priority",
						"error.obligatory",
						priority.getjLabelError()),
				new KeyMapping("error.authorization.required",
						"error.authentificate",
						login.getjLabelError()),
				new KeyMapping("error.forbidden",
						"error.post.issue",
						login.getjLabelError())});

		// Puts icons on the title buttons of the login and password fields.
		PanelCoreFactory
				.getInstance()
				.getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.MAIL,
						login.getjButtonTitle(),
						StyleConstants.imageButtonChoice, BorderLayout.CENTER,
						BorderLayout.WEST);
		PanelCoreFactory
				.getInstance()
				.getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.PASSWORD,
						password.getjButtonTitle(),
						StyleConstants.imageButtonChoice, BorderLayout.CENTER,
						BorderLayout.WEST);
	}

	@Override
	public JComboBox getjComboBoxLinkStage() {
		return null;
	}

	@Override
	public void reset() {
		// Creates the issue lazily; an existing one is kept.
		if (issue == null) {
			issue = new IssueWrapper();
		}
		// Login, password, tracker, priority and assignee are left as they are.
		subject.reset();
		dueDate.reset();
		jTextAreaDescription.setText("");
	}

	@Override
	public void resetError() {
		login.resetError();
		password.resetError();
		subject.resetError();
		assignedTo.resetError();
		tracker.resetError();
		priority.resetError();
		dueDate.resetError();
	}

	@Override
	public void persistEntity() {
		// The form is read here, before the worker starts, so the background task only uses the
		// built IssueWrapper and touches no Swing component.
		final IssueWrapper issueWrapper = getField();
		new GalmeliaSwingWorker<List<MessageKey>, Object>() {

			@Override
			protected List<MessageKey> doInBackground() throws Exception {
				// Runs off the event thread; the service returns message keys for the outcome of
				// the post.
				return RedmineFactory.getRedmineService().postIssue(issueWrapper);
			}

			@Override
			protected void done() {
				try {
					Result result = new Result();
					// getSafe yields the background result or throws ErrorException; the keys are
					// wrapped in a Result so showError can fill the mapped labels of this panel.
					result.setMessageKeys(getSafe());
					showError(result, PanelCoreEnum.PanelRedmineIssue);
				} catch (ErrorException ex) {
					// A failed post is reported as a generic add error in a message rather than on
					// the form.
					MessageFactory.getMessageService().showMessageErrorException(
							"error.add", PanelRedmineIssue.class, ex);
				}
			}
		}.execute(); 
	}

	@Override
	protected void setSuccessfully(Result result) {
		// Returns to the panel shown before this form, then confirms that the issue was added.
		PanelCoreFactory.getInstance().getPanel().showPrecedingPanel();
		MessageFactory.getMessageService().showMessage("added.successfully");
	}

	@Override
	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure(
				"redmine.title");
	}

	@Override
	public PersistService<IssueWrapper> getPersistService() {
		// The same Redmine service that persistEntity posts to.
		return RedmineFactory.getRedmineService();
	}

	@Override
	public void init() {
	}

	@Override
	public PanelCoreInterfaceEnum getPanelFollow() {
		return null;
	}

	@Override
	public void setField(IssueWrapper object) {
	}

	@Override
	public IssueWrapper getField() {
		// Clears old error labels each time the form is read.
		resetError();
		if (issue == null) {
			issue = new IssueWrapper();
		}
		issue.setSubject(subject.getjTextField().getText());
		// Each combo box holds display strings, mapped back to enums by the same model that filled
		// the box; for assignee, the blank first entry added by ModelUserType is not one of the
		// model's pairs.
		issue.setTracker(ModelTrackerType.getInstance().getEnum(tracker.getjComboBox().getSelectedItem()));
		issue.setPriority(ModelPriorityType.getInstance().getEnum(priority.getjComboBox().getSelectedItem()));
		issue.setUser(ModelUserType.getInstance().getEnum(assignedTo.getjComboBox().getSelectedItem()));
		issue.setDescription(jTextAreaDescription.getText());
		// Records the class of the panel shown before this form; Class.toString gives its name
		// prefixed with "class ".
		issue.setIssueLocation(PanelCoreFactory.getInstance().getPanel()
				.getPrecedingJPanel().getClass().toString());
		issue.setLogin(login.getjTextField().getText());
		// getPassword returns a char array, which is turned into a String here.
		issue.setPassword(new String(password.getjTextField().getPassword()));
		issue.setDueDate(dueDate.getDate());
		// Attaches the latest records kept by RedmineHandler.
		issue.setRecords(RedmineHandler.getLastRecords());
		return issue;
	}

	/**
	 * Creates the containers and the button: the north panel later takes the login grid, the north
	 * of the center panel takes the issue grid, and the center itself gets the description area,
	 * so that area takes the spare space.
	 */
	private void initComponents() {

		jPanelSouth = new javax.swing.JPanel();
		jButtonSend = new javax.swing.JButton();
		jPanelCenter = new javax.swing.JPanel();
		jPanelContent = new javax.swing.JPanel();
		jPanelNorth = new javax.swing.JPanel();

		setLayout(new java.awt.BorderLayout());

		jButtonSend.setText("Envoyer");
		jButtonSend.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSendActionPerformed(evt);
			}
		});
		jPanelSouth.add(jButtonSend);

		add(jPanelSouth, java.awt.BorderLayout.SOUTH);

		jPanelCenter.setLayout(new java.awt.BorderLayout());

		jPanelContent.setLayout(new java.awt.BorderLayout());
		jPanelCenter.add(jPanelContent, java.awt.BorderLayout.NORTH);

		add(jPanelCenter, java.awt.BorderLayout.CENTER);
		add(jPanelNorth, java.awt.BorderLayout.PAGE_START);

	}

	/**
	 * The send button's only action is to post the form.
	 */
	private void jButtonSendActionPerformed(java.awt.event.ActionEvent evt) {
		persistEntity();
	}

}
