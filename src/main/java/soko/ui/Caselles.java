package soko.ui;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import soko.base.Mapa;

/**
 * Classe que s'encarregarà de proporcionar les icones per a les distintes caselles.
 * Les caselles del mapa son quadrades d'una mida determinada
 */
public class Caselles {

	protected static final String NOMFITXERCAIXA = "caixa.png";
	protected static final String NOMFITXERCAIXAOBJECTIU = "caixameta.png";
	protected static final String NOMFITXEROBJECTIU = "meta.png";
	protected static final String NOMFITXERPARET = "paret.png";
	protected static final String NOMFITXERHOME = "perso.png";
	protected static final String NOMFITXERHOMEOBJECTIU = "persometa.png";
	protected static final String NOMFITXERLLIURE = "res.png";

	
	/**
	 * The leading slash makes lookups start at the classpath root, not at package soko.ui.
	 */
	protected static final String BASEGRAFICS ="/grafics/";

	/**
	 * Side in pixels of every cell, used by both the editor buttons and the solver view labels.
	 */
	public static final int TAMANYCASELLA = 32;
	
	protected static Icon obtenirIconPerNom(String pFitxerIcon) {
		// A new ImageIcon is built on every call, so each button or label gets its own instance.
		return new ImageIcon(Caselles.class.getResource(BASEGRAFICS + pFitxerIcon));
		}

	protected static Icon obtenirIconCaixa() {
		return obtenirIconPerNom(NOMFITXERCAIXA);
	}

	protected static Icon obtenirIconCaixaObjectiu() {
		return obtenirIconPerNom(NOMFITXERCAIXAOBJECTIU);
	}

	protected static Icon obtenirIconObjectiu() {
		return obtenirIconPerNom(NOMFITXEROBJECTIU);
	}

	protected static Icon obtenirIconParet() {
		return obtenirIconPerNom(NOMFITXERPARET);
	}
	
	protected static Icon obtenirIconHome() {
		return obtenirIconPerNom(NOMFITXERHOME);
	}

	protected static Icon obtenirIconHomeObjectiu() {
		return obtenirIconPerNom(NOMFITXERHOMEOBJECTIU);
	}

	protected static Icon obtenirIconLliure() {
		return obtenirIconPerNom(NOMFITXERLLIURE);
	}
	
	/**
	 * Retorna l'icona corresponent a la casella
	 * @param pCasella Casella del mapa a traballar
	 * @return l'icona de la casella, o null si el caracter no es reconeix
	 */
	protected static Icon obtenirIconPerChar(char pCasella) {
		// Only the seven map characters listed get an icon. Any other character returns null, and
		// the button or label then shows no icon.
		switch (pCasella) {
		case Mapa.PARET:
			return obtenirIconParet();
		case Mapa.CAIXA:
			return obtenirIconCaixa();
		case Mapa.OBJECTIU:
			return obtenirIconObjectiu();
		case Mapa.CAIXAOBJECTIU:
			return obtenirIconCaixaObjectiu();
		case Mapa.HOMEOBJECTIU:
			return obtenirIconHomeObjectiu();
		case Mapa.HOME:
			return obtenirIconHome();
		case Mapa.LLIURE:
			return obtenirIconLliure();
		}
		return null;
	}
}
