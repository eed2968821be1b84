/*
 * Paged, filterable list of payments. A free-text field, a payment-state combo box and the base
 * class's period panel feed getList, which passes the three values to the follow-payment service's
 * search. Choosing a state reloads the list at once, and reset clears all three filters before
 * reloading. The table is built from the payment follow table model and editor cell, and single
 * rows are removed through the follow-payment service.
 */
package com.galmelia.core.client.manager.payment.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.manager.payment.follow.table.PanelEditorCellManagerFollowPayment;
import com.galmelia.core.client.manager.payment.follow.table.TableModelManagerFollowPayment;
import com.galmelia.core.client.model.ModelPaymentStateType;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.service.payment.PaymentFactory;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.payment.FollowPayment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class PanelCoreManagerFollowPayment extends PanelCoreFollow<FollowPayment> {

    private PanelCoreFilterTextField panelCoreFilterTextField = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("find"));
    private PanelCoreFilterCombobox paymentState = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService().getBundleStructure("payment.state"));

    public PanelCoreManagerFollowPayment() {
        super(PanelCoreEnum.PanelCoreManagerFollowPayment, true);
        // The state combo box is registered with the base class before the state model fills it.
        super.addFilterAll(paymentState.getjComboBox());
        ModelPaymentStateType.getInstance().setComboBox(paymentState.getjComboBox());
        // Any selection change in the state filter, including one made by reset, triggers a
        // reload.
        paymentState.getjComboBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateList();
            }
        });
        init(null, new PanelCoreGridBagLayout(true).addCmp(panelCoreFilterTextField, paymentState));
    }

    @Override
    public void reset() {
        // All three filters are cleared before the reload, so the list is refetched unfiltered.
        panelCoreFilterTextField.reset();
        paymentState.reset();
        super.getPanelPeriod(PanelCoreEnum.PanelCoreManagerFollowPayment).reset();
        updateList();
    }

    @Override
    protected void persistRemoveObject(FollowPayment followGalmeliaPayment) {
        try {
            // A failed removal is shown under the key error.remove and is not rethrown.
            PaymentFactory.getFollowPaymentService().remove(followGalmeliaPayment);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelCoreManagerFollowPayment.class, ex);
        }
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("payments");
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        // Returns null, so this panel supplies no select panels.
        return null;
    }

    @Override
    public PanelCoreEnum getFirstLink() {
        return PanelCoreEnum.PanelManagerMenu;
    }

    @Override
    protected List<FollowPayment> getList(Paginator paginator) throws ErrorException {
        // The filters are passed as an untyped array in the order text, state enum, period, so
        // reordering them changes which value lands in each slot of the search.
        return PaymentFactory.getFollowPaymentService().search(paginator, new Object[]{panelCoreFilterTextField.getjTextField().getText(),
            ModelPaymentStateType.getInstance().getEnum(paymentState.getjComboBox().getSelectedItem()),
            super.getPanelPeriod(PanelCoreEnum.PanelCoreManagerFollowPayment).getPeriod()});
    }

    @Override
    protected void initializeTable() {
        // The table is bound to its model, its per-row editor cell class, the row entity class and
        // this panel as owner.
        getTable().initialize(new TableModelManagerFollowPayment(), PanelEditorCellManagerFollowPayment.class, FollowPayment.class, this);
    }
}
