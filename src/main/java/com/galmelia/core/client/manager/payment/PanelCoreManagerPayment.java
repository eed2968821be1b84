/*
 * Form panel for a single payment, showing its type name, total amount and state, with a payment
 * id field. setField fills the widgets from a Payment, and getField writes back only the chosen
 * state. Saving goes through the payment service. On success the panel leads to the payment follow
 * list, and on failure it returns to this panel.
 */
package com.galmelia.core.client.manager.payment;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.model.ModelPaymentStateType;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.service.payment.PaymentFactory;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;

public class PanelCoreManagerPayment extends PanelCorePersist<Payment> {

    private Payment galmeliaPayment;
    private PanelCoreChoiceTextField paymentName;
    private PanelCoreChoiceTextField paymentAmount = new PanelCoreChoiceTextField(
            MessageFactory.getMessageService().getBundleStructure("amount"), false, true, false);
    private PanelCoreChoiceTextField paymentId;
    private PanelCoreChoiceComboBox paymentState;

    public PanelCoreManagerPayment() {
        super(false, false);
        paymentName = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("payment.name"), false, true, false);
        paymentState = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("payment.state"), true);
        paymentId = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("payment.id"), false, true, false);

        // The shared payment-state model fills the combo box here. The same model translates
        // between enum and display string in setField and getField.
        ModelPaymentStateType.getInstance().setComboBox(paymentState.getjComboBox());
        // The layout holds the name, amount and state fields.
        super.init(null, new PanelCoreGridBagLayout().addCmp(paymentName, paymentAmount, paymentState));
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public PersistService<Payment> getPersistService() {
        return PaymentFactory.getPaymentService();
    }

    @Override
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        // After a successful save the payment follow list is shown, while a failure returns to
        // this same panel, per the next method.
        return PanelCoreEnum.PanelCoreManagerFollowPayment;
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        return PanelCoreEnum.PanelCoreManagerPayment;
    }

    @Override
    public AbstractModel getModelLinkStage() {
        // No linked-stage model exists for payments, so null is returned.
        // getPanelHomeEnumLinkStage below does the same.
        return null;
    }

    @Override
    public void setField(Payment galmeliaPayment) {
        // reset clears the widgets and leaves a blank Payment, which the argument then replaces.
        // Update mode is switched on even for a null argument, which is replaced by a new Payment
        // so the reads below do not fail.
        reset();
        this.galmeliaPayment = galmeliaPayment;
        super.setUpdateMode(true);
        if (this.galmeliaPayment == null) {
            this.galmeliaPayment = new Payment();
        }
        // A payment without a type shows an empty name rather than failing on null.
        paymentName.getjTextField().setText(this.galmeliaPayment.getGalmeliaPaymentType() == null ? "" : this.galmeliaPayment.getGalmeliaPaymentType().getName());
        // What the user pays, amount without tax plus tax, as the payment list shows it.
        paymentAmount.getjTextField().setText("" + ToolsCommon.getInstance().round(this.galmeliaPayment.getAmountHT() + this.galmeliaPayment.getAmountVAT(), 2));
        // The stored state enum is turned into the display string the combo box holds.
        paymentState.getjComboBox().setSelectedItem(ModelPaymentStateType.getInstance().getString(this.galmeliaPayment.getGalmeliaPaymentState()));
        paymentId.getjTextField().setText(this.galmeliaPayment.getPaymentId());
    }

    @Override
    public Payment getField() {
        // Only the state is copied from the widgets, so edits to the name, amount or id text
        // fields never reach the returned payment.
        resetError();
        if (this.galmeliaPayment == null) {
            this.galmeliaPayment = new Payment();
        }
        galmeliaPayment.setGalmeliaPaymentState(ModelPaymentStateType.getInstance().getEnum(this.paymentState.getjComboBox().getSelectedItem()));
        return galmeliaPayment;
    }

    @Override
    protected void resetError() {
        paymentName.resetError();
        paymentAmount.resetError();
        paymentState.resetError();
        paymentId.resetError();
    }

    @Override
    public void reset() {
        // The load flag stays set while every widget is cleared and is cleared again last. Update
        // mode is turned off so the form counts as a new entry.
        super.setLoad(true);
        this.galmeliaPayment = new Payment();
        paymentName.reset();
        paymentAmount.reset();
        paymentState.reset();
        paymentId.reset();
        super.setUpdateMode(false);
        super.setLoad(false);
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("buy.galmelia");
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        return null;
    }
    
    @Override
    public PanelCoreInterfaceEnum getPanelFollow() {
        return PanelCoreEnum.PanelCoreManagerFollowPayment;
    }

    @Override
    public PanelCoreEnum getFirstLink() {
        return PanelCoreEnum.PanelManagerMenu;
    }

}
