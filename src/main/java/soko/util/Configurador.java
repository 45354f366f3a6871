package soko.util;

import java.util.Hashtable;

import javax.swing.JOptionPane;

/**
 * Gestiona les opcions passades al programa principal.
 * 
 *
 */
public class Configurador {
	
	/**
	 * Hashtable d'opcions (Nom opció, valor)
	 */
	protected static Hashtable mOpcions = new Hashtable();
	
	/**
	 * Buida el diccionari d'opcions de la classe i el deixa 
	 * en la seva inicialització.
	 *
	 */
	public static void netejaOpcions() {
		// Replaces the table instead of clearing it, so every stored option is dropped.
		mOpcions = new Hashtable();
	}
	
	/**
	 * <p>Configura l'objecte a partir d'un conjunt d'arguments de la forma</p>
	 * <code>nom=valor</code>
	 * @param pArguments Array de Strings amb les opcions de configuració
	 */
	public static void configurarArguments(String[] pArguments) {
		int posicio;
		
		if(pArguments!=null)
			for(int i=0;i<pArguments.length;i++) {
				posicio = pArguments[i].indexOf("=");
				// Arguments with no "=" or an empty name are skipped. The text is split at the
				// first "=", so "mida=a=b" stores MIDA with the value "a=b". A repeated name keeps
				// its last value.
				if(posicio>0) {
					// Guarda l'opcio en el Hashtable de configuracio							
					mOpcions.put(														
								pArguments[i].substring(0,posicio).toUpperCase(), 
								pArguments[i].substring(posicio+1,pArguments[i].length())
								);
					}
			}
			
		// Mostrem els argument en mode Debug
		Logger.mostraDebug("Arguments llegits: "+mOpcions);
		}
	
	/**
	 * Obté l'índex de la possibilitat que correspon al valor de la opció donada.
	 * Si la opció no existeix o el seu valor no és cap de les possibilitats, 
	 * es demana a l'usuari mitjançant un diàleg i es guarda la resposta.
	 * @param pNomOpcio nom de la opció
	 * @param pPossibilitats valors possibles de la opció
	 * @param pDescripcioOpcio descripció de la opció mostrada al diàleg
	 * @param pDescripcioPossibilitats descripcions de les possibilitats mostrades al diàleg
	 * @return índex de la possibilitat escollida
	 */
	public static int obteOpcioInt(String pNomOpcio,String[] pPossibilitats, String pDescripcioOpcio,String[] pDescripcioPossibilitats) {
		int valor;
		
		// Names match in any case, and the stored value is compared with each possibility ignoring
		// case. The first match wins.
		if(mOpcions.containsKey(pNomOpcio.toUpperCase())) {
			String valorOpcio = (String)mOpcions.get(pNomOpcio.toUpperCase());
			for(int i=0;i<pPossibilitats.length;i++)
				if(valorOpcio.equalsIgnoreCase(pPossibilitats[i]))
					return i;
		}
			
		// The dialog returns -1 when it is closed without a choice, so it is shown again. The
		// index is used on pPossibilitats, so both arrays must line up.
		do
			valor = JOptionPane.showOptionDialog(null,pDescripcioOpcio, pDescripcioOpcio,
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,  // no custom icon
				pDescripcioPossibilitats,  // option names
				null);// default button title
		while (valor < 0);
		
		// Saving the answer means later calls for this option do not ask again.
		mOpcions.put(pNomOpcio.toUpperCase(),pPossibilitats[valor]);
		
		return valor;
	}
	
	/**
	 * Obté en forma de String el nom que té la opció donada com a paràmetre. 
	 * Si la opció no existeix retorna null.
	 * @param pOpcio nom de la opció
	 * @return valor de la opció com a String
	 */
	public static String obteOpcioString(String pOpcio) {
		
		if(mOpcions.containsKey(pOpcio.toUpperCase()))
			return (String) mOpcions.get(pOpcio.toUpperCase());
		
		return null;
	}
	
}
