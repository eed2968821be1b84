/*
 * Holds the shared Swing look settings as static fields: fonts, RGB colours, Dimension sizes and
 * plain pixel widths and heights that panels read when they build their components. Apart from
 * keyColorblink, every field is public, static and not final, so any code can reassign one, and
 * each panel that reads it afterwards sees the new value. keyColorblink alone is computed through
 * PanelCoreFactory when the class is first initialised, so the factory's style must be available
 * before any field of this class is first touched.
 */
package com.galmelia.core.client.style;

import com.galmelia.core.client.PanelCoreFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

public class StyleConstants {

    //Les polices
    //Police des montants
    public static Color defaultForegroundColor = new Color(0, 0, 0);
    /**
     * Size 100 makes these two the largest fonts here; currencyfont1 and currencyfont2 are equal
     * in value but are separate objects that can be reassigned independently.
     */
    public static Font currencyfont1 = new Font("Comic Sans MS bold", Font.PLAIN, 100);
    public static Font currencyfont2 = new Font("Comic Sans MS bold", Font.PLAIN, 100);
    public static Color currencyColor = new Color(56, 140, 255);
    //Police des numéros
    public static Font defaultForegroundFont = new Font("Comic Sans MS bold", Font.PLAIN, 12);
    //Police des menus
    public static Font buttonMenuForegroundFont = new Font("Comic Sans MS", Font.PLAIN, 14);
    //Police des boutons
    public static Font buttonForegroundFont = new Font("Comic Sans MS", Font.PLAIN, 14);
    //Police des labels
    public static Font labelForegroundFont = new Font("Comic Sans MS", Font.PLAIN, 14);
    //Police des titres
    public static Font fontBold24 = new Font("Comic Sans MS bold", Font.PLAIN, 24);
    public static Font font14 = new Font("Comic Sans MS", Font.PLAIN, 14);
    public static Font font12 = new Font("Comic Sans MS", Font.PLAIN, 12);
    public static Font font10 = new Font("Comic Sans MS", Font.PLAIN, 10);
    public static Font font16 = new Font("Comic Sans MS", Font.PLAIN, 16);
    public static Font fontBold14 = new Font("Comic Sans MS bold", Font.PLAIN, 14);

    //Les couleurs
    public static Color color1 = new Color(225, 234, 240);
    public static Color color2 = new Color(0, 0, 0);
    public static Color color3 = new Color(255, 102, 102);
    public static Color color5 = new Color(240, 240, 240);
    public static Color color6 = new Color(235, 241, 255);
    public static Color alert = new Color(255, 102, 0);

    /**
     * Four distinct colours, one for each state these field names give; real is mostly blue
     * (0,0,204), while simulated is mostly green (0,204,0).
     */
    public static Color real = new Color(0, 0, 204);
    public static Color simulated = new Color(0, 204, 0);
    public static Color provisioned = new Color(0, 153, 153);
    public static Color incident = new Color(153, 153, 153);
    public static Color panelMessageTitle = new Color(187, 187, 187);

    /**
     * Table row height in pixels, kept as a plain int rather than as a Dimension.
     */
    public static int tableRowHeight = 40;

    //Les dimensions
    public static Dimension imageButtonReset = new Dimension(20, 20);
    public static Dimension imageButtonChoiceMenu = new Dimension(40, 40);
    public static Dimension imagePanelMessage = new Dimension(40, 40);
    public static Dimension imageMenu = new Dimension(115, 460);
    public static Dimension imageButtonChoice = new Dimension(18, 18);
    public static Dimension imageButtonFilter = new Dimension(15, 15);
    public static Dimension imageButtonConnexion = new Dimension(32, 32);
    public static Dimension imageJPtable = new Dimension(30, 30);
    public static Dimension frame = new Dimension(1024, 500);
    public static Dimension imageSaveLinkNext = new Dimension(20, 20);
    public static Dimension textPaneHelp = new Dimension(600, 350);
    public static Dimension buttonHelp = new Dimension(350, 30);
    //Les dimensions
    public static int widthReset = 30;
    public static int widthChoiceLeft = 140;
    public static int widthChoiceReducLeft = 120;
    public static int widthChoiceRight = 200;
    public static int widthChoiceReducRight = 130;
    public static int height25 = 25;
    public static int heightChoice = 30;
    public static int heightChoiceError = 15;
    public static int widthButtonGeneralMenu = 300;
    public static int heightButtonGeneralMenu = 8;
    public static int heightImageGeneralMenu = 110;
    public static int widthButtonTitleMenu = 210;
    public static int heightButtonTitleMenu = 30;
    public static int widthButtonChoiceMenu = 45;
    public static int heightButtonChoiceMenu = 45;
    public static int heightImageChoiceMenu = 30;
    public static int heightImageTitleMenu = 90;
    public static int widthButtonAmount = 170;
    public static int heightButtonAmount = 30;
    public static int widthFilterLeft = 200;
    public static int widthFilterRight = 200;
    public static int heightFilter = 30;
    public static int widthButtonTreasury1 = 300;
    public static int heightButtonTreasury1 = 25;
    public static int widthButtonAmountNcsAnalyse = 300;
    public static int heightButtonAmountNcsAnalyse = 30;
    public static int widthButtonTreasury2 = 150;
    public static int heightButtonTreasury2 = 25;
    public static int widthButtonTreasury3 = 600;
    public static int heightButtonTreasury3 = 25;
    /**
     * This field is final and is computed rather than written as a literal: during class
     * initialisation it asks PanelCoreFactory's style for the look-and-feel key of
     * LafConstant.BUTTON_SECOND_LINK_ADD, so a failure there shows up on the first use of any
     * StyleConstants field.
     */
    public static final String keyColorblink = PanelCoreFactory.getInstance().getStyle().getLafKey(LafConstant.BUTTON_SECOND_LINK_ADD);

    /**
     * The five column buttons are all 25 pixels high; placed side by side, their widths add up to
     * 210+130+158+320+80 = 898 pixels, which fits within the 1024-pixel frame width.
     */
    public static int widthButtonCols1 = 210;
    public static int heightButtonCols1 = 25;
    public static int widthButtonCols2 = 130;
    public static int heightButtonCols2 = 25;
    public static int widthButtonCols3 = 158;
    public static int heightButtonCols3 = 25;
    public static int widthButtonCols4 = 320;
    public static int heightButtonCols4 = 25;
    public static int widthButtonCols5 = 80;
    public static int heightButtonCols5 = 25;
}
