package soko.solvers.primer;

import java.util.Vector;

import soko.base.MapaIncorrecteException;

/**
 * Situación del mapa.<br>
 * <br>
 * Els Solvers usen Situacions per contindre les diferents situacions que es van analitzant durant la resolució del mapa.
 * 
 */
public interface Situacio extends Comparable {
	/**
	 * Retorna el cami que s'ha seguit a partir de la situació pare de l'arbre fins la situació actual.
	 * 
	 * @return String on cada caracter es un moviment.<br>
	 * Retorna una cadena buida si no hi ha cami (llavors aquesta situació és el pare).
	 * 
	 * @see Constants
	 */
	public String getMoviments();

	/**
	 * Obte la profunditat de la situació al joc (camins en el joc que hi ha entre aquesta situació i l'inicial).
	 * 
	 * @ensure Un enter natural indicant la profunditat de la situacio en joc.
	 */
	public int getProfunditat();

	/**
	 * Retorna el nombre d'empentes que s'ha fet des de la situació inicial fins la actual.
	 * 
	 * @return Nombre d'empentes fetes al llarg del cami
	 */
	public int getEmpentes();

	/**
	 * Comprova que la posició i estat del mapa en ell és idèntic a la situacio indicada.
	 * 
	 * @param situacio Situació amb la qual es vol realitzar la equivalència.
	 * @return Si hi ha equivalència entre les dos situacions.
	 */
	public boolean equivalencia(Situacio situacio);

	/**
	 * Comprova si el solver està resolt.<br>
	 * <br>
	 * Un solver està resolt quan la situació actual del tauler és la configuració desitjada.
	 * 
	 * @return Un boolea indicant si es o no la situació final.
	 */
	public boolean resolt();

	/**
	 * Obté les possibles reestructuracions possibles a partir de la situació actual de la partida.<br>
	 * <br>
	 * Genera un vector de Situacio on les diferents posicions representen les diferents reestructuracions possibles.<br>
	 * Serà necessari tornar a generar el vector després de cada cerca.
	 * 
	 * @return Vector que emmagatzema les diferents situacion generades.
	 * 
	 * @ensure Un vector conté les diferents situacions possibles.
	 */
	public Vector expandir() throws MapaIncorrecteException;

	/**
	 * Realitza una previsió del nombre de moviments que seran necessaris per arribar al final del joc.
	 * 
	 * @return Número natural indicant la previsió del nombre de moviments que ha quedat per fer (o 0 si el mapa es resolt).
	 * 
	 * @ensure Un enter natural.
	 */
	public int heuristica();
	
	/**
	 * Retorna un valor de hash adient per utilitzar-la.
	 */
	public int hashCode();
}
