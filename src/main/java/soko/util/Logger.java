package soko.util;

/**
 * Classe definida per oferir un sistema de registre de missatges mínim.
 * 
 *
 */
public class Logger {
	
	public static int mNivell = 0;
	
	public static final int NIVELL_RES = -1;
	public static final int NIVELL_ERROR = 0;
	public static final int NIVELL_AVIS = 1;
	public static final int NIVELL_INFORMACIO = 2;
	public static final int NIVELL_DEBUG = 3;
	
	public static void mostra(String pMissatge, int pNivell) {
		if(pNivell <= mNivell)
			System.out.println(pMissatge);
	}
	

	/**
	 * Informa si el nivell d'informació requereix mostra informació 
	 * d'informació general.
	 * 
	 * @return true si ha de mostrar informació o false en cas contrari
	 */
	public static boolean mostrantInfo() {
		if(Logger.NIVELL_INFORMACIO <= mNivell)
			return true;
		else return false;
	}

	/**
	 * Informa si el nivell d'informació requereix mostra informació 
	 * d'errors.
	 * 
	 * @return true si ha de mostrar informació o false en cas contrari
	 */
	public static boolean mostrantError() {
		if(mNivell >= Logger.NIVELL_ERROR)
			return true;
		else return false;
	}

	/**
	 * Informa si el nivell d'informació requereix mostra informació 
	 * en forma d'avisos.
	 * 
	 * @return true si ha de mostrar informació o false en cas contrari
	 */
	public static boolean mostrantAvis() {
		if(Logger.NIVELL_AVIS <= mNivell)
			return true;
		else return false;
	}
	
	/**
	 * Informa si el nivell d'informació requereix mostra informació 
	 * de debugging.
	 * 
	 * @return true si ha de mostrar informació o false en cas contrari
	 */
	public static boolean mostrantDebug() {
		if(Logger.NIVELL_DEBUG <= mNivell)
			return true;
		else return false;
	}
	
	
	public static void mostraInfo(String pMissatge) { mostra(pMissatge,NIVELL_INFORMACIO); }
	
	public static void mostraDebug(String pMissatge) { mostra(pMissatge,NIVELL_DEBUG); }
	
	public static void mostraError(String pMissatge) { mostra(pMissatge,NIVELL_ERROR); }
	
	public static void mostraError(Exception pException) {
		if(mNivell>=NIVELL_ERROR) {
			System.out.println("Excepcio: " + pException.toString());
			pException.printStackTrace();
		}
	}
	
	public static void mostraError(String pMissatge, Exception pException) {
		mostraError(pMissatge);
		mostraError(pException);
	}

	public static void mostraAvis(String pMissatge) { mostra(pMissatge,NIVELL_AVIS); }


}
