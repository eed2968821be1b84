/*
 * A form panel for creating and editing payment types. It has fields for name, duration, amount
 * excluding VAT, VAT rate, a computed amount including VAT, a public checkbox and a description.
 * setField copies an entity into the fields and getField copies the fields back into the same
 * entity. A key listener on the amount and VAT fields keeps the amount including VAT up to date.
 * Saving goes through the payment type service; the navigation hooks send the user to the
 * follow-payment-type panel on success and back to this panel on failure.
 */
package com.galmelia.core.client.manager.payment.type;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.panelutil.PanelCoreChoiceCheckBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.service.payment.PaymentFactory;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class PanelCoreManagerPaymentType extends PanelCorePersist<PaymentType> {

    /**
     * The entity under edit. reset replaces it with a new PaymentType, setField points it at the
     * given entity, and getField writes the form into it and returns that same instance.
     */
    private PaymentType paymentType;
    private PanelCoreChoiceTextField name = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("payment.name"), true, false);
    private PanelCoreChoiceTextField duration = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("payment.duration"), true, false);
    private PanelCoreChoiceTextField amount = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount.ht"), true, true);
    private PanelCoreChoiceTextField vat = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("vat"), true, true);
    private PanelCoreChoiceTextField amountTTC = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount.ttc"), true, true, false);
    private PanelCoreChoiceCheckBox activate = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("activate"));
    private PanelCoreChoiceTextField description = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("description"));

    public PanelCoreManagerPaymentType() {
        super(false, false);

        // Recomputes the amount including VAT whenever the amount or the VAT rate changes
        KeyListener listener = new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                final Double amountDouble = ToolsCommon.getInstance().convertToNumber(amount.getjTextField().getText(), Double.class);
                final Double vatDouble = ToolsCommon.getInstance().convertToNumber(vat.getjTextField().getText(), Double.class);
                // Example: amount 100 and VAT 20 give 100 * 20 / 100 + 100 = 120.0, shown as
                // "120.0". A blank or non-numeric amount or VAT leaves it blank.
                amountTTC.getjTextField().setText(amountDouble == null || vatDouble == null ? "" : "" + ((amountDouble * vatDouble / 100.) + amountDouble));
            }
        };

        // The listener is attached only to the amount and VAT fields; typing directly in the
        // including-VAT field triggers no recalculation.
        amount.getjTextField().addKeyListener(listener);
        vat.getjTextField().addKeyListener(listener);
        // Fields are laid out top to bottom in this order, from name down to description.
        super.init(null, new PanelCoreGridBagLayout().addCmp(name, duration, amount, vat, amountTTC, activate, description));
        // Each required field's error label is tied to its own error key with "error.obligatory";
        // activate and description have no mapping.
        super.setShowError(new KeyMapping[]{new KeyMapping("error.name", "error.obligatory", name.getjLabelError()),
                    new KeyMapping("error.amount", "error.obligatory", amount.getjLabelError()),
                    new KeyMapping("error.amount.t.t.c", "error.obligatory", amountTTC.getjLabelError()),
                    new KeyMapping("error.vat", "error.obligatory", vat.getjLabelError()),
                    new KeyMapping("error.during", "error.obligatory", duration.getjLabelError())});
    }

    @Override
    public PersistService<PaymentType> getPersistService() {
        return PaymentFactory.getPaymentTypeService();
    }

    @Override
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        // After a successful save, the next panel is the follow-payment-type panel, the same one
        // getPanelFollow returns.
        return PanelCoreEnum.PanelCoreManagerFollowPaymentType;
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        // On failure, the panel to show is this panel's own entry.
        return PanelCoreEnum.PanelCoreManagerPaymentType;
    }

    @Override
    public AbstractModel getModelLinkStage() {
        return null;
    }

    @Override
    public void setField(PaymentType payment) {
        // reset runs first because it overwrites paymentType and turns update mode off; both are
        // set again right after it.
        this.reset();
        this.paymentType = payment;
        super.setUpdateMode(true);
        // A null argument still leaves the panel in update mode, editing a fresh PaymentType.
        if (this.paymentType == null) {
            this.paymentType = new PaymentType();
        }

        // Only the checkbox, description, duration, name, amount and VAT are filled in; the amount
        // including VAT keeps its reset value.
        activate.getjCheckBox().setSelected(this.paymentType.isPublic());
        description.getjTextField().setText(this.paymentType.getDescription());
        // Numeric values are turned into text with convertToString before they are put in the
        // fields.
        duration.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.paymentType.getDuration()));
        name.getjTextField().setText(this.paymentType.getName());
        amount.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.paymentType.getAmountHT()));
        vat.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.paymentType.getVat()));
    }

    @Override
    public PaymentType getField() {
        // Error labels are cleared before the fields are read again.
        this.resetError();
        // A guard for the case where no setField or reset has set the entity yet.
        if (paymentType == null) {
            paymentType = new PaymentType();
        }
        paymentType.setPublic(activate.getjCheckBox().isSelected());
        paymentType.setDescription(description.getjTextField().getText());
        // The including-VAT field is never read back; it is only shown in the form.
        paymentType.setDuration(ToolsCommon.getInstance().convertToNumber(duration.getjTextField().getText(), Integer.class));
        paymentType.setName(name.getjTextField().getText());
        paymentType.setAmountHT(ToolsCommon.getInstance().convertToNumber(amount.getjTextField().getText(), Double.class));
        paymentType.setVat(ToolsCommon.getInstance().convertToNumber(vat.getjTextField().getText(), Double.class));
        return paymentType;
    }

    @Override
    protected void resetError() {
        name.resetError();
        duration.resetError();
        amount.resetError();
        amountTTC.resetError();
        vat.resetError();
        activate.resetError();
        description.resetError();
    }

    @Override
    public void reset() {
        // The whole reset runs between setLoad(true) and setLoad(false).
        super.setLoad(true);
        this.paymentType = new PaymentType();
        name.reset();
        duration.reset();
        amount.reset();
        amountTTC.reset();
        vat.reset();
        // If a new PaymentType already carries a VAT value, it is shown as the default rate;
        // otherwise the VAT field stays cleared.
        if (this.paymentType.getVat() != null) {
            vat.getjTextField().setText("" + paymentType.getVat());
        }
        activate.reset();
        description.reset();
        // The panel ends in non-update mode; setField turns update mode back on after calling
        // reset.
        super.setUpdateMode(false);
        super.setLoad(false);
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("payment.type.title");
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        // This panel has no link stage, matching the null model returned by getModelLinkStage.
        return null;
    }

    @Override
    public PanelCoreInterfaceEnum getPanelFollow() {
        return PanelCoreEnum.PanelCoreManagerFollowPaymentType;
    }

    @Override
    public PanelCoreEnum getFirstLink() {
        // The first link leads to the manager menu panel.
        return PanelCoreEnum.PanelManagerMenu;
    }
}
