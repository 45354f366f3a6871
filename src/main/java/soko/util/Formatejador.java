package soko.util;

/**
 * Classe de formatejament de informació. Genera cadenes complexes amb 
 * informació estadística en diferents formats.
 * 
 *
 */
public class Formatejador {
	
	/**
	 * Formatejar una taula de valors en forma tabular
	 * @param pDades valors de la taula
	 * @param pColumnes nombre de columnes
	 * @return <i>String</i> amb les dades tabulades
	 */
	public static String formatejarTabulat(String[][] pDades,int pColumnes) {
		int[] ampleColumnes = new int[pColumnes];
		int i,j;
		
		//Calcular l'ample de cada columna
		for(i=0;i<pColumnes;i++) {
			ampleColumnes[i] = -1;
			for(j=0;j<pDades.length;j++) {
				if(pDades[j][i].length()>ampleColumnes[i] || ampleColumnes[i] == -1) 
					ampleColumnes[i] = pDades[j][i].length();
			}
		}
		
		// Omplim correctament la informacio
		StringBuffer resultat = new StringBuffer();
		
		for(i=0;i<pDades.length;i++) {
			for(j=0;j<pColumnes;j++) {
				StringBuffer columna = new StringBuffer(pDades[i][j]);
				while(columna.length()<ampleColumnes[j]) {columna.append(' ');}
				resultat.append(columna).append(' ');
			}
			resultat.append('\n');
		}
		
		return resultat.toString();
	}
}
