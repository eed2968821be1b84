/*
 * Shows the follow payments as a filtered, paged list whose rows can be removed or opened for
 * editing. There are three filters: a text field, a payment-state combobox, and the period panel
 * that the base class provides. getList packs all three into the criteria array that goes, with
 * the paginator, to the follow payment service search. Picking a state reloads the list at once.
 * reset clears every filter and then reloads the list a single time. The table pairs
 * TableModelFollowPayment with PanelEditorCellFollowPayment for its action column.
 */
package com.galmelia.core.client.payment.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.model.ModelPaymentStateType;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.payment.follow.table.PanelEditorCellFollowPayment;
import com.galmelia.core.client.payment.follow.table.TableModelFollowPayment;
import com.galmelia.core.client.service.payment.PaymentFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.payment.FollowPayment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * Lists of {@link FollowPayment}.
 */
public class PanelCoreFollowPayment extends PanelCoreFollow<FollowPayment>{

    /** Filter by Name. */
    private PanelCoreFilterTextField panelCoreFilterTextField = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("find"));

    /** Filter by Payment State. */
    private PanelCoreFilterCombobox paymentState = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService().getBundleStructure("payment.state"));

    /**
     * Constructor.
     */
    public PanelCoreFollowPayment() {
        super(PanelCoreEnum.PanelCoreFollowPayment, false, false);
        super.addFilterAll(this.paymentState.getjComboBox());
        // The shared payment-state model is bound to the combobox before the listener is attached,
        // so any selection changes made while binding do not start a list reload.
        ModelPaymentStateType.getInstance().setComboBox(this.paymentState.getjComboBox());
        this.paymentState.getjComboBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Each state selection reruns the search with the new state criterion.
                updateList();
            }
        });
        // The grid bag layout holds only the state combobox.
        init(null, new PanelCoreGridBagLayout(true).addCmp(this.paymentState));
    }

    @Override
    public void reset() {
        // The filters are cleared while the load flag is set. The list is reloaded only after the
        // flag is cleared, so the single reload sees every filter already reset.
        super.setLoad(true);
        this.panelCoreFilterTextField.reset();
        this.paymentState.reset();
        super.getPanelPeriod(PanelCoreEnum.PanelCoreFollowPayment).reset();
        super.setLoad(false);
        updateList();
    }

    @Override
    protected void persistRemoveObject(final FollowPayment followGalmeliaPayment) {
        try {
            // A failed removal is not rethrown. It is shown to the user under the "error.remove"
            // key.
            PaymentFactory.getFollowPaymentService().remove(followGalmeliaPayment);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelCoreFollowPayment.class, ex);
        }
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("payments");
    }

    /**
     * First link is the menu panel.
     */
    @Override
    public PanelCoreEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    /**
     * Second link is the payment panel.
     */
    @Override
    public PanelCoreEnum getSecondLink() {
        return PanelCoreEnum.PanelCorePayment;
    }

    @Override
    public String getTitleSecondLink() {
        // The second link shows the "offers" text and the offer image, while getSecondLink points
        // it at the payment panel.
        return MessageFactory.getMessageService().getBundleStructure("offers");
    }

    @Override
    public ImageGalmeliaCoreEnum getImageGalmeliaSecondLink() {
        return ImageGalmeliaCoreEnum.OFFER;
    }

    @Override
    protected List<FollowPayment> getList(final Paginator paginator) throws ErrorException {
        // The criteria are positional: search text first, then the state enum taken from the
        // combobox selection, then the period. The service must read them in this same order.
        return PaymentFactory.getFollowPaymentService().search(paginator, new Object[]{
            this.panelCoreFilterTextField.getjTextField().getText(),
            ModelPaymentStateType.getInstance().getEnum(paymentState.getjComboBox().getSelectedItem()),
            super.getPanelPeriod(PanelCoreEnum.PanelCoreFollowPayment).getPeriod()
        });
    }

    @Override
    protected void initializeTable() {
        // The model, the editor cell class, the entity class and this panel as owner are bound
        // together.
        getTable().initialize(new TableModelFollowPayment(), PanelEditorCellFollowPayment.class, FollowPayment.class, this);
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        // Returns null, not an empty array, so this list names no selection targets.
        return null;
    }

}
