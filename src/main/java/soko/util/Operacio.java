package soko.util;

/**
 * Informació sobre una operació executada al sistema.
 * 
 *
 */
public class Operacio {

	/**
	 * Instant en segons del darrer inici de l'operació
	 */
	public double mUltimInici;
	
	/**
	 * Temps total en segons dedicat a l'operació
	 */
	public double mTempsTotal = 0;
	
	/**
	 * Nombre de vegades que s'ha fet servir l'operació
	 */
	public long mNombreExecucions = 0;
	
}
