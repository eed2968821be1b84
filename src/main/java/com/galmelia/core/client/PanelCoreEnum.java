/*
 * Identifiers for the main frame and the core panels; FrameCoreSwing passes them to the panel
 * factory's addPanel and uses one as the target of the close confirmation.
 */
package com.galmelia.core.client;

public enum PanelCoreEnum implements PanelCoreInterfaceEnum {

    /**
     * Constants are referenced by their exact names, PanelCollorChooser included, so renaming one
     * changes every caller.
     */
    FrameCoreSwing, PanelMenu, PanelCoreLostPassword, PanelAuthenticator, PanelRedmineIssue, PanelCollorChooser,
    PanelCoreAccount, PanelCoreFollowAccount, PanelCoreSimpleUser, PanelCoreUser, PanelCoreFollowUser,
    PanelManagerMenu, PanelCorePayment, PanelCoreRegistration, PanelCoreFollowPayment, PanelCoreFollowPaymentType, PanelCoreManagerPayment, PanelCoreManagerUser, PanelCoreManagerFollowUser,
    PanelCoreManagerFollowPayment, PanelCoreManagerPaymentType, PanelCoreManagerFollowPaymentType,
    PanelCoreNews, PanelCoreInfoMessageBuy, PanelCoreInfoMessageOptions, PanelCoreExternPaypal
}
