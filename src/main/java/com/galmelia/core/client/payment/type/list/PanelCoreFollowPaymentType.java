/*
 * Lists the follow payment types, filtered only by the search text, with the paginator hidden. Its
 * single link leads back to the payment panel, titled with the payment information text. getSelect
 * names the payment panel as its selection target. The table uses a plain model with a row sorter
 * and no editor cell class.
 */
package com.galmelia.core.client.payment.type.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.payment.type.table.TableModelFollowPaymentType;
import com.galmelia.core.client.service.payment.PaymentFactory;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.payment.FollowPaymentType;

import java.util.List;

/**
 * Lists of {@link FollowPaymentType}.
 */
public class PanelCoreFollowPaymentType extends PanelCoreFollow<FollowPaymentType>{

    /** Filter by Name. */
    private PanelCoreFilterTextField panelCoreFilterTextField = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("find"));

    /**
     * Constructor.
     */
    public PanelCoreFollowPaymentType() {
        super(PanelCoreEnum.PanelCoreFollowPaymentType, false, false);
        // The grid bag layout is given no filter components.
        init(null, new PanelCoreGridBagLayout(true));
        // The paginator is hidden after init has built the panel.
        super.setVisiblePaginator(false);
    }

    @Override
    public void reset() {
        // Unlike the payment list, reset does not set the load flag. It clears the text and
        // reloads once.
        this.panelCoreFilterTextField.reset();
        updateList();
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("payment.types");
    }

    /**
     * First link is Payment.
     *
     * @return return {@link PanelCoreEnum}
     */
    @Override
    public PanelCoreEnum getFirstLink() {
        return PanelCoreEnum.PanelCorePayment;
    }

    @Override
    public String getTitleFirstLink() {
        return MessageFactory.getMessageService().getBundleStructure("payment.informations");
    }

    @Override
    protected List<FollowPaymentType> getList(final Paginator paginator) throws ErrorException {
        // The search text is the only criterion.
        return PaymentFactory.getFollowPaymentTypeService().search(paginator, new Object[]{
            this.panelCoreFilterTextField.getjTextField().getText()
        });
    }

    @Override
    protected void initializeTable() {
        getTable().setModel(new TableModelFollowPaymentType());
        // Turns on automatic row sorting, passing this panel along.
        getTable().setAutoCreateRowSorter(this);
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        // The payment panel is the one selection target offered.
        return new PanelCoreInterfaceEnum[]{PanelCoreEnum.PanelCorePayment};
    }

}
