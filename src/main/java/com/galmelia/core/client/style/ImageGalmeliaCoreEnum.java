/*
 * Enumerates the core image resources; each constant stores a fixed absolute path string under
 * /pictures/ that getPath returns unchanged.
 */
package com.galmelia.core.client.style;

/**
 * Each constant carries one image path under /pictures/. Names do not always match the file, e.g.
 * CURRENCY uses euro.png and LOGO uses logoGalmelia.png, so look paths up by constant. Declaration
 * order sets ordinal() and values() order.
 */
public enum ImageGalmeliaCoreEnum implements ImageGalmelia {

	SYNCHRONIZE("/pictures/synchronize.png"),
	NEXT("/pictures/next.png"),
	/**
	 * The only entry that points at a .gif rather than a .png.
	 */
	ICONE("/pictures/icone.gif"),
	CONNEXION("/pictures/connexion.png"),
	PASSWORD("/pictures/password.png"),
	MAIL("/pictures/mail.png"),
	LOGO("/pictures/logoGalmelia.png"),
	RESET("/pictures/reset.png"),
	OFFER("/pictures/offer.png"),
	CHECK("/pictures/check.png"),
	/**
	 * Numbered constants such as CHECK_1, ADD_1, ADD_2 and HELP_2 name files separate from their
	 * unnumbered counterparts.
	 */
	CHECK_1("/pictures/check_1.png"),
	PRINT("/pictures/print.png"),
	REMOVE("/pictures/remove.png"),
	ADD("/pictures/add.png"),
	HOME_MAIN("/pictures/home_main.png"),
	HOME("/pictures/home.png"),
	TREASURY("/pictures/treasury.png"),
	NEWS("/pictures/news.png"),
	SYSTEM_STATE("/pictures/system_state.png"),
	LOCK("/pictures/lock.png"),
	LOUPE("/pictures/loupe.png"),
	HELP("/pictures/help.png"),
	VIDEO("/pictures/video.png"),
	CONTACT("/pictures/contact.png"),
	PREVIOUS("/pictures/previous.png"),
	FIND("/pictures/find.png"),
	CURRENCY("/pictures/euro.png"),
	KEY("/pictures/key.png"),
	SAVE("/pictures/save.png"),
	SET("/pictures/set.png"),
	CALENDAR("/pictures/calendar.png"),
	/**
	 * Language flags come in pairs, a plain image and a _SELECTED variant, for the six languages
	 * from FRENCH to PORTUGAL.
	 */
	FRENCH("/pictures/french.png"),
	FRENCH_SELECTED("/pictures/french_selected.png"),
	ENGLISH("/pictures/english.png"),
	ENGLISH_SELECTED("/pictures/english_selected.png"),
	GERMANY("/pictures/germany.png"),
	GERMANY_SELECTED("/pictures/germany_selected.png"),
	SPAIN("/pictures/spain.png"),
	SPAIN_SELECTED("/pictures/spain_selected.png"),
	ITALY("/pictures/italy.png"),
	ITALY_SELECTED("/pictures/italy_selected.png"),
	PORTUGAL("/pictures/portugal.png"),
	PORTUGAL_SELECTED("/pictures/portugal_selected.png"),
	DUPLICATE("/pictures/duplicate.png"),
	PHONE("/pictures/phone.png"),
	ADD_1("/pictures/add_1.png"),
	ADD_2("/pictures/add_2.png"),
	HELP_2("/pictures/help_2.png"),
	POURCENT("/pictures/pourcent.png");
	
	/**
	 * Assigned only by the constructor, so each constant's path stays fixed for the whole run.
	 */
	private String path;
	
	private ImageGalmeliaCoreEnum(String path) {
		this.path = path;
	}

	/**
	 * Returns the stored string as is, with no check that the resource exists.
	 */
	@Override
	public String getPath() {
		return path;
	}
}
