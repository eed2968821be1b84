/*
 * Builds a payment form where the user picks a paid offer, may enter a promo code, and sees the
 * discounted amount and the new expiry date. The user also picks a payment mode, and choosing
 * CHEQUE reveals the cheque details. Promo lookups, default-offer loading, payment creation and
 * PayPal form building each run in a GalmeliaSwingWorker, whose done method updates the fields and
 * the shared state on the event thread. reset loads a default offer, setField shows a stored
 * payment in update mode, and persistEntity adds the payment and then, for PayPal, opens the form
 * supplied by the subclass's createPayPalForm. The requested and externPayment flags coordinate
 * these asynchronous steps.
 */
package com.galmelia.core.client.payment;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextArea;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.service.payment.PaymentFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.info.Info;
import com.galmelia.core.entity.payment.FollowPaymentType;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.entity.payment.PaymentPromo;
import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.progimax.paypal.PayPalForm;
import com.progimax.paypal.PayPalFormUtil;
import com.progimax.util.Config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Subclasses supply only createPayPalForm; every other persist-panel hook is answered here with
 * fixed panel targets or bundle keys.
 */
public abstract class PanelCorePayment extends PanelCorePersist<Payment>implements SetObject {

    /**
     * Payment shown or being built; reset swaps in a new empty one and setField replaces it with a
     * stored payment, and getField creates one if it is still null.
     */
    private Payment                galmeliaPayment;

    /**
     * Offer chosen through the type chooser or loaded as the default; in create mode persistEntity
     * does nothing while it is null, and refreshAmount needs it to compute amounts.
     */
    private FollowPaymentType      followPaymentType;

    /**
     * Promo returned by the last lookup for the typed code; set to null after a failed lookup or a
     * reset, which makes refreshAmount charge the full price.
     */
    private PaymentPromo           paymentPromo;

    private PanelCoreChoiceEntity    paymentType;

    private PanelCoreChoiceTextField paymentAmount;

    private PanelCoreChoiceTextField newDate;

    private PanelCoreChoiceTextArea  paymentDescription;

    private PanelCoreChoiceComboBox  paymentMode;

    private PanelCoreChoiceTextField order;

    private PanelCoreChoiceTextField promoCode;

    private PanelCoreChoiceTextField economist;

    private PanelCoreChoiceTextArea  paymentAddress;

    private PanelCoreChoiceTextArea  paymentIndication;

    private PanelCoreGridBagLayout   panelCheque;

    /**
     * True while a promo lookup runs, so key releases during it start no second worker; the worker
     * clears it in done.
     */
    private boolean                requested      = false;

    /**
     * When true, the default-offer load started by reset goes straight on to persistEntity; the
     * default-offer, persist and PayPal workers clear it when they finish.
     */
    private boolean                externPayment  = false;
    
    public PanelCorePayment() {

        super(false, false);

        paymentType = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("payment.name"), true) {

            @Override
            public void jButtonTitleActionPerformed() {
                // Puts the offer list in select mode on behalf of this panel, then shows it.
                PanelCoreFactory.getInstance().getPanelCoreFollowPaymentType().setSelectMode(PanelCoreEnum.PanelCorePayment);
                PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelCoreFollowPaymentType);
            }

            @Override
            public void jButtonResetActionPerformed() {
                // The cast picks the FollowPaymentType overload, which clears the offer,
                // description, amount and date but leaves the promo code text.
                setObject((FollowPaymentType) null);
            }
        };

        promoCode = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("promo.code")) {

            @Override
            public void jButtonReseted() {
                // Both a reset of the code and each key release re-run the lookup, so the amounts
                // track the code as it is typed.
                refreshPromo();
            }

            @Override
            public void jTextFieldKeyReleased() {
                refreshPromo();
            }
        };

        economist = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("economist"));

        newDate = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("new.date"));
        newDate.activated(false);

        paymentDescription = new PanelCoreChoiceTextArea(MessageFactory.getMessageService().getBundleStructure("description"), false);

        order = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("order"));
        paymentAddress = new PanelCoreChoiceTextArea(MessageFactory.getMessageService().getBundleStructure("address"));
        paymentIndication = new PanelCoreChoiceTextArea(MessageFactory.getMessageService().getBundleStructure("information"));
        order.activated(false);
        paymentAddress.activated(false);
        paymentIndication.activated(false);
        paymentDescription.activated(false);

        paymentAmount = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("to.settled"), false, true, false);

        paymentMode = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("mode"), true);
        paymentMode.getjComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Both fields are checked because the combo is wired up before the cheque panel
                // exists; any event raised before that panel is built is ignored.
                if (paymentMode != null && panelCheque != null) {

                    PaymentMode paymentModeSel = ModelPaymentMode.getInstance().getEnum(paymentMode.getjComboBox().getSelectedItem());

                    // Only CHEQUE shows the order, address and instructions block; PAYPAL and RIB
                    // hide it.
                    switch (paymentModeSel) {
                    case CHEQUE:
                        panelCheque.setVisible(true);
                        break;
                    default:
                        panelCheque.setVisible(false);
                        break;
                    }
                }
            }
        });

        ModelPaymentMode.getInstance().setComboBox(paymentMode.getjComboBox());

        // The cheque fields sit in their own grid so the listener above can show or hide them as
        // one block.
        panelCheque = new PanelCoreGridBagLayout().addCmpBorder(order, paymentAddress, paymentIndication);

        super.init(
                null,
                new PanelCoreGridBagLayout().addCmpBorder(paymentType, promoCode, economist, paymentAmount, newDate, paymentMode, paymentDescription),
                panelCheque);

        // Maps the error.galmelia.payment.type key to the error.obligatory message on the type
        // chooser's error label.
        super.setShowError(new KeyMapping[] {
            new KeyMapping("error.galmelia.payment.type", "error.obligatory", paymentType.getjLabelError()) });

        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, paymentType.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, paymentAmount.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, economist.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
    }

    /**
     * Fetches the promo for the current code in the background, one lookup at a time; keystrokes
     * during a lookup are not queued but caught by the text check when it ends. For example,
     * typing A then B quickly starts a lookup for A; when it ends the field reads AB, so a second
     * lookup for AB follows.
     */
    private void refreshPromo() {
        
        if (!requested) {
            
            requested = true;
            
            new GalmeliaSwingWorker<PaymentPromo, Object>() {

                // Holds the code actually sent, read again just before the service call, so done
                // can compare it with the field.
                String promoTmp = promoCode.getjTextField().getText();

                @Override
                protected PaymentPromo doInBackground() throws Exception {
                    promoTmp = promoCode.getjTextField().getText();
                    return PaymentFactory.getPaymentService().getPaymentPromo(promoTmp);
                }

                @Override
                protected void done() {
                    try {
                        paymentPromo = getSafe();
                        refreshAmount();
                    } catch (ErrorException errorException) {
                        MessageFactory.getMessageService().showMessageErrorException("error.get", PanelCorePayment.class, errorException);
                        // A failed lookup drops the promo, so the refreshAmount call in finally
                        // shows the full price again.
                        paymentPromo = null;
                    } finally {
                        refreshAmount();
                        // Cleared before the comparison so the recursive call below is not stopped
                        // by the guard.
                        requested = false;
                        // the code was edited while the request ran: ask again
                        if (!promoTmp.equals(promoCode.getjTextField().getText())) {
                            refreshPromo();
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * Subtracts the promo percentage from the offer price and shows the result as the amount to
     * settle; the economist field shows the saving after a leading minus, and both values are
     * rounded to two decimals. For example, a price of 80 with a promo of 25 gives 80 - 20 = 60 to
     * settle and a saving of 20. Without an offer it changes nothing.
     */
    private void refreshAmount() {
        if (followPaymentType != null) {
            Double ttc = followPaymentType.getAmount();
            if (paymentPromo != null) {
                ttc -= ttc * paymentPromo.getPromo() / 100.0;
            }
            economist.getjTextField().setText(
                    "- " + ToolsCommon.getInstance().round(followPaymentType.getAmount() - ttc, 2));
            paymentAmount.getjTextField().setText("" + ToolsCommon.getInstance().round(ttc, 2));
        }
    }

    /**
     * Shows a chosen offer: name, description and the expiry after its duration; refreshAmount
     * then overwrites the raw amount with the discounted one. Null clears the offer fields but
     * keeps the promo code and economist text.
     */
    private void setObject(FollowPaymentType followPaymentType) {

        if (followPaymentType != null) {

            this.followPaymentType = followPaymentType;
            paymentType.getjTextField().setText(followPaymentType.getName());
            paymentDescription.getjTextArea().setText(followPaymentType.getDescription());
            paymentAmount.getjTextField().setText(String.valueOf(followPaymentType.getAmount()));
            refreshDate(followPaymentType.getDuration());
            refreshAmount();
        } else {

            this.followPaymentType = null;
            paymentDescription.reset();
            paymentType.getjTextField().setText("");
            paymentAmount.reset();
            newDate.reset();
        }
    }

    /**
     * Shows a stored payment's type for setField; it sets neither followPaymentType nor the
     * amount, which setField fills from the payment itself. Unlike the other overload, null here
     * also clears the promo code.
     */
    private void setObject(PaymentType paymentTypeToSet) {

        if (paymentTypeToSet != null) {
            paymentType.getjTextField().setText(paymentTypeToSet.getName());
            paymentDescription.getjTextArea().setText(paymentTypeToSet.getDescription());
            refreshDate(paymentTypeToSet.getDuration());

        } else {

            this.followPaymentType = null;
            paymentDescription.reset();
            paymentType.getjTextField().setText("");
            paymentAmount.reset();
            promoCode.reset();
            newDate.reset();
        }
    }

    /**
     * Shows the user's expiry date pushed forward by duration months, or the unlimited label when
     * duration or the current info is null. Calendar.add clamps the day, so an expiry on day 31
     * plus one month ends on the last day of a 30-day month.
     */
    private void refreshDate(Integer duration) {

        String durationString = MessageFactory.getMessageService().getBundleStructure("illimity");

        if (duration != null) {
            Info info = InfoUserServiceFactory.getInfoUserService().getCurrentInfo();
            if (info != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(info.getExpireDate());
                calendar.add(Calendar.MONTH, duration);
                durationString = getDateFormat().format(calendar.getTime());
            }
        }
        newDate.getjTextField().setText(durationString);
    }

    /**
     * SetObject entry point: only a FollowPaymentType is taken, and null or any other type is
     * ignored, so clearing the offer goes through the chooser's reset button instead.
     */
    @Override
    public void setObject(Object object) {

        if (object != null && object instanceof FollowPaymentType) {

            setObject((FollowPaymentType) object);
        }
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
    public String getStaticBundleMessageSuccessfully() {
        return "paypal";
    }

    /**
     * A successful save leads to the follow-payment panel, while a failure keeps this panel.
     */
    @Override
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        return PanelCoreEnum.PanelCoreFollowPayment;
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        return PanelCoreEnum.PanelCorePayment;
    }

    @Override
    public AbstractModel getModelLinkStage() {
        return null;
    }
    
    /**
     * reset runs first because it ends by clearing update mode and re-enabling the type and promo
     * fields; the lines after it restore update mode and lock both fields, since a stored payment
     * keeps its type and promo. A default-offer load started by reset finishes later on the event
     * thread.
     */
    @Override
    public void setField(Payment galmeliaPayment) {

        reset();
        this.galmeliaPayment = galmeliaPayment;
        super.setUpdateMode(true);
        paymentType.activated(false);
        promoCode.activated(false);

        if (this.galmeliaPayment == null) {
            this.galmeliaPayment = new Payment();
        }

        this.setObject(galmeliaPayment.getGalmeliaPaymentType());
        // The amount shown is the stored total, tax-exclusive amount plus VAT, not recomputed from
        // the promo.
        Double ttc = galmeliaPayment.getAmountHT()+galmeliaPayment.getAmountVAT();
        paymentAmount.getjTextField().setText("" + ttc);
        if (galmeliaPayment.getPaymentPromo() != null) {
            promoCode.getjTextField().setText(galmeliaPayment.getPaymentPromo().getCode());
        }
    }

    /**
     * In update mode the stored payment goes straight to doPayment and the follow-payment panel is
     * shown. Otherwise a new payment is added in the background, and doPayment runs only when
     * showError reports false and the result holds a Payment with an id. In create mode with no
     * chosen offer, nothing happens.
     */
    @Override
    public void persistEntity() {
        // Read on the event thread before any worker starts, so later changes to the combo don't
        // affect this payment.
        final PaymentMode mode = ModelPaymentMode.getInstance().getEnum(paymentMode.getjComboBox().getSelectedItem());
        if (isUpdateMode()) {
            doPayment(this.galmeliaPayment, mode);
            PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelCoreFollowPayment);
        } else {

            final Payment galmeliaPayment = getField();
            if (followPaymentType != null) {
                // Captured so the worker uses the offer chosen at this moment even if the field
                // changes in the meantime.
                final FollowPaymentType chosenType = followPaymentType;
                new GalmeliaSwingWorker<Result, Object>() {

                    @Override
                    protected Result doInBackground() throws Exception {
                        // Resolves the offer to its PaymentType before the add, so the saved
                        // payment carries the type that doPayment later reads.
                        PaymentType paymentType = PaymentFactory.getFollowPaymentTypeService().get(chosenType);
                        galmeliaPayment.setGalmeliaPaymentType(paymentType);
                        return PaymentFactory.getPaymentService().add(galmeliaPayment);
                    }

                    @Override
                    protected void done() {
                        try {

                            Result result = getSafe();
                            Object resultContent = result.getResult();
                            if (!showError(result, getPanelHomeEnumNoSuccessfully()) && resultContent != null && resultContent instanceof Payment && ((Payment) resultContent).getId() != null) {
                                doPayment((Payment) resultContent, mode);
                            }

                        } catch (ErrorException ex) {
                            MessageFactory.getMessageService().showMessageErrorException("error.add", PanelCorePayment.class, ex);
                        } finally {
                            // Cleared whatever the outcome, so a later reset does not persist
                            // again on its own.
                            externPayment = false;
                        }
                    }
                }.execute();
            }
        }
    }

    /**
     * Subclass hook that supplies the base PayPal form; it runs on the worker's background thread,
     * and doPayment fills in the invoice, item, amounts and account settings afterwards.
     */
    protected abstract PayPalForm createPayPalForm();

    private void doPayment(final Payment resultGalmeliaPayment, final PaymentMode mode) {

        // Only PAYPAL starts anything; a CHEQUE or RIB payment ends once it is saved.
        if (mode.equals(PaymentMode.PAYPAL)) {

            new GalmeliaSwingWorker<PayPalForm, Object>() {

                @Override
                protected PayPalForm doInBackground() throws Exception {
                    return createPayPalForm();
                }

                @Override
                protected void done() {
                    try {
                        PayPalForm payPalForm = getSafe();
                        payPalForm.setInvoice(resultGalmeliaPayment.getPaymentId());
                        PaymentType paymentType = resultGalmeliaPayment.getGalmeliaPaymentType();
                        payPalForm.setItemName(paymentType.getName());
                        // PayPal gets the type's tax-exclusive price, with the promo sent as a
                        // separate discount and the VAT as tax, rather than the displayed total.
                        payPalForm.setAmount(resultGalmeliaPayment.getGalmeliaPaymentType().getAmountHT());
                        payPalForm.setDiscountAmount(resultGalmeliaPayment.getPromoHT());
                        payPalForm.setTax(resultGalmeliaPayment.getAmountVAT());
                        // The account address, return page and endpoint come from the paypal.mail,
                        // paypal.return.url and paypal.url config keys.
                        payPalForm.setBusiness(Config.getDefaultInstance().get("paypal.mail"));
                        payPalForm.setReturnUrl(Config.getDefaultInstance().get("paypal.return.url"));
                        try {
                            // Launch failures are only logged, and the info refresh below still
                            // runs.
                            PayPalFormUtil.launch(payPalForm, Config.getDefaultInstance().get("paypal.url"));
                        } catch (UnsupportedEncodingException ex) {
                            Logger.getLogger(PanelCorePayment.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (IOException ex) {
                            Logger.getLogger(PanelCorePayment.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (URISyntaxException ex) {
                            Logger.getLogger(PanelCorePayment.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        InfoUserServiceFactory.getInfoUserService().quickenRefresh();

                    } catch (ErrorException ex) {
                        MessageFactory.getMessageService().showMessageErrorException("error.add", PanelCorePayment.class, ex);
                    } finally {
                        externPayment = false;
                    }
                }
            }.execute();

        }
    }

    /**
     * Clears field errors, then copies only the current promo (possibly null) into the payment;
     * the add worker in persistEntity sets the type.
     */
    @Override
    public Payment getField() {

        resetError();

        if (galmeliaPayment == null) {
            galmeliaPayment = new Payment();
        }
        galmeliaPayment.setPaymentPromo(paymentPromo);

        return galmeliaPayment;
    }

    /**
     * Clears each field's error label; getField calls it before building the payment.
     */
    @Override
    protected void resetError() {

        paymentType.resetError();
        promoCode.resetError();
        paymentDescription.resetError();
        paymentType.resetError();
        paymentAmount.resetError();
        paymentMode.resetError();
        order.resetError();
        paymentAddress.resetError();
        paymentIndication.resetError();
        economist.resetError();
    }
    
    /**
     * Starts a payment without the save button: reset loads the default offer and, seeing the
     * flag, calls persistEntity. If the current user has no expiry date, no load starts and the
     * flag stays set until a worker clears it.
     */
    public void externPayment() {
        externPayment = true;
        reset();
    }

    /**
     * Restores the create form: a new empty payment, no offer or promo, type and promo editable,
     * and the cheque fields prefilled with bundle texts. The default-offer load finishes only
     * after setLoad(false) and the update-mode reset have already run.
     */
    @Override
    public void reset() {

        setLoad(true);
        galmeliaPayment = new Payment();
        promoCode.reset();
        followPaymentType = null;
        paymentPromo = null;
        paymentType.reset();
        paymentDescription.reset();
        paymentAmount.reset();
        paymentMode.reset();

        paymentType.activated(true);
        promoCode.activated(true);

        order.reset();
        paymentAddress.reset();
        paymentIndication.reset();
        economist.reset();

        order.getjTextField().setText(MessageFactory.getMessageService().getBundleMessage("cometservices"));
        paymentAddress.getjTextArea().setText(MessageFactory.getMessageService().getBundleMessage("cometservices.address"));
        paymentIndication.getjTextArea().setText(MessageFactory.getMessageService().getBundleMessage("check.information"));
        
        // The default offer is loaded only for a user whose info has an expiry date, the same test
        // getTitle uses.
        if (InfoUserServiceFactory.getInfoUserService().getCurrentInfo() != null && InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getExpireDate() != null) {
            new GalmeliaSwingWorker<FollowPaymentType, Object>() {
                @Override
                protected FollowPaymentType doInBackground() throws Exception {
                    return PaymentFactory.getFollowPaymentService().getDefaultFollowPaymentType();
                }
                @Override
                protected void done() {
                    try {
                        setObject(getSafe());
                        // The lookup re-runs against the current code text and then recomputes the
                        // amounts for the newly set offer.
                        refreshPromo();
                        if (externPayment) {
                            // Runs after setObject, so followPaymentType is already set when
                            // persistEntity checks it.
                            persistEntity();
                        }
                    } catch (ErrorException ex) {
                        MessageFactory.getMessageService().showMessageErrorException("error.add", PanelCorePayment.class, ex);
                    } finally {
                        externPayment = false;
                    }
                }
            }.execute();
        }
        super.setUpdateMode(false);
        setLoad(false);
    }

    @Override
    public String getTitle() {

        // The title depends on whether the current user has an expiry date: the buy title when
        // present, the options title otherwise.
        if (InfoUserServiceFactory.getInfoUserService().getCurrentInfo() != null && InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getExpireDate() != null) {
            return MessageFactory.getMessageService().getBundleStructure("buy.galmelia");
        } else {
            return MessageFactory.getMessageService().getBundleStructure("options.galmelia");
        }
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        return null;
    }

    @Override
    public PanelCoreInterfaceEnum getPanelFollow() {
        return PanelCoreEnum.PanelCoreFollowPayment;
    }

    @Override
    public PanelCoreEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelCoreEnum.PanelCoreFollowPayment;
    }

    @Override
    public String getSaveBundleTitle() {
        // Bundle key for the save title, which names PayPal whatever mode is selected.
        return "go.to.payPal";
    }
}
