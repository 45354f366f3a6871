package soko.solvers.primer;

import java.util.Iterator;
import java.util.Vector;

import soko.base.Constants;
import soko.base.Mapa;
import soko.base.MapaIncorrecteException;
import soko.base.UtilitatsMapa;
import soko.util.Configurador;
import soko.util.Estadistiques;
import soko.util.Logger;

public class SituacioSimple extends Mapa implements Situacio {

	/** Si o No detectar blocs encallats */
	protected final boolean mDetectarBlocsEncallats;

	/** Mapa amb les distancies en empentes a l'objectiu mes proper */
	protected int[][] mMapaDistanciaEmpentes;

	/** 0-> Cost simple (Amplada Primer)
	    1-> Distancia als objectius
	    2-> Cost mes distancia als objectius (A*)
	*/
	protected final int mTipusOrdenacio;

	protected static final int COSTACUMULAT = 0;
	protected static final int DISTANCIESOBJECTIUS = 1;
	protected static final int COSTMESDISTANCIES = 2;

	/** 0-> Distancia de Manhattan basica (la suma de totes les distancies del mapa)
	    1-> Distancia de Manhattan en empentes (la suma de totes les distancies tenint en compte
		   les murades, puntejat amb la taula de mMapaDistanciaEmpentes)
	*/
	protected final int mTipusHeuristica;

	protected static final int MANHATTAN_BASICA = 0;
	protected static final int DISTANCIA_EMPENTES = 1;

	/**
	 * Consultor de {@link #moviments}
	 * @return String amb tots els moviments que han portat al mapa fins aqui
	 */
	public String getMoviments() {
		return moviments;
	}

	/** String amb tots els moviments que han portat fins aqui */
	protected String moviments = "";

	/**
	 * Consultor de {@link #mProfunditat}
	 * @return Profunditat del node a la cerca
	 */
	public int getProfunditat() {
		return mProfunditat;
	}

	/** Profunditat del node a l'arbre de cerca */
	protected int mProfunditat = 0;

	/**
	 * Consultor de {@link #mEmpentes}
	 * @return Numero d'empentes que hem utilizat per arribar fins a la situacio presents
	 */
	public int getEmpentes() {
		return mEmpentes;
	}

	/** Numero d'empentes que hem utilizat per arribar fins a la situacio presents */
	private int mEmpentes = 0;

	/**
	 * Constructor
	 * @param mapa Mapa a partir del qual construir aquesta situacio.
	 */
	public SituacioSimple(Mapa mapa) {
		// Crea el array
		mArrayMapa = new char[mapa.mTamanyX][mapa.mTamanyY];

		// Copying cell by cell lets a child's moves leave its parent's map unchanged.
		for (int x=0; x<mapa.mTamanyX; x++) {
			for (int y=0; y<mapa.mTamanyY; y++) {
				mArrayMapa[x][y] = mapa.mArrayMapa[x][y];
			}
		}

		// Inicialitza els atributs relacionats amb les coordenades
		mTamanyX = mapa.mTamanyX;
		mTamanyY = mapa.mTamanyY;

		// Mira els parametres de configuracio
		int resultat = Configurador.obteOpcioInt(
			"ENCALLATS", // Nom del parametre de configuracio
			new String[] {"SI","NO"}, // Possibles opcions
			"Detectar blocs encallats?", // Pregunta
			new String[] {"Si", "No"} // Descripcio de les opcions
		);

		// El parametre SI es el 0
		if (resultat==1) {
			mDetectarBlocsEncallats = false;
		} else {
			mDetectarBlocsEncallats = true;
		}

		// The returned index must match COSTACUMULAT, DISTANCIESOBJECTIUS and COSTMESDISTANCIES
		// (0, 1, 2), so keep the option order in step with those constants.
		mTipusOrdenacio = Configurador.obteOpcioInt(
			"ORDENACIO", // Nom del parametre de configuracio
			new String[] {"COST","DIST", "COSTDIST"}, // Possibles opcions
			"Ordre de la cerca?", // Pregunta
			new String[] {"Cost acumulat (A.P.)", "Distancia minima als objectius (BFS)", "Cost mes distancia (A*)"} // Descripcio de les opcions
		);

		// The index must match MANHATTAN_BASICA (0) and DISTANCIA_EMPENTES (1).
		mTipusHeuristica = Configurador.obteOpcioInt(
			"HEURISTICA", // Nom del parametre de configuracio
			new String[] {"MANHATTANSIMPLE","DISTANCIAEMPENTES"}, // Possibles opcions
			"Tipus d'heuristica?", // Pregunta
			new String[] {"Distancia de Manhattan Simple", "Distancia en empentes"} // Descripcio de les opcions
		);

		// Ha de crear el mapa?
		if (mDetectarBlocsEncallats || mTipusHeuristica==DISTANCIA_EMPENTES) {
			// Construeix el mapa
			mMapaDistanciaEmpentes = UtilitatsMapa.creaMapaDistanciaEmpentes(this);
		}
	}

	/**
	 * Constructor que rep els parametres ja calculats en lloc de consultar-los
	 * @param mapa Mapa actual
	 * @param pDetectarBlocsEncallats Si o no blocs encallats
	 * @param pTipusOrdenacio Tipus d'ordenacio
	 * @param pTipusHeuristica Tipus d'heurística
	 * @param pMapaDistanciaEmpentes Mapa pre calculat
	 */
	public SituacioSimple(Mapa mapa, boolean pDetectarBlocsEncallats, int pTipusOrdenacio, int pTipusHeuristica, int[][] pMapaDistanciaEmpentes) {
		// Crea el array
		mArrayMapa = new char[mapa.mTamanyX][mapa.mTamanyY];

		for (int x=0; x<mapa.mTamanyX; x++) {
			for (int y=0; y<mapa.mTamanyY; y++) {
				mArrayMapa[x][y] = mapa.mArrayMapa[x][y];
			}
		}

		// Inicialitza els atributs relacionats amb les coordenades
		mTamanyX = mapa.mTamanyX;
		mTamanyY = mapa.mTamanyY;

		mDetectarBlocsEncallats = pDetectarBlocsEncallats;

		// All children share this same distance-map array; only the cell array is copied.
		mMapaDistanciaEmpentes = pMapaDistanciaEmpentes;

		mTipusOrdenacio = pTipusOrdenacio;

		mTipusHeuristica = pTipusHeuristica;
	}

	/** Sobreescribim el toString per afegir-li els moviments. */
	public String toString() {
		return super.toString()+
				"Nombre moviments: "+moviments.length()+"\n"+
				"Heuristica: "+heuristica()+"\n"+
				"Empentes:"+getEmpentes()+"\n";
	}

	/** Coordenada x de l'home */
	protected int mHomeX = -1;

	/** Coordenada y de l'home */
	protected int mHomeY = -1;

	/**
	 * Busca l'home i guarda les serves coordenades
	 * @throws MapaIncorrecteException Si no trobem l'home no pot seguir espantne.
	 */
	protected void trobaHome() throws MapaIncorrecteException {
		// Ja la tenim?
		if (mHomeX!=-1 && mHomeY!=-1) return;

		for (int x=0; x<mTamanyX; x++) {
			for (int y=0; y<mTamanyY; y++) {
				if (mArrayMapa[x][y]==Mapa.HOME || mArrayMapa[x][y]==Mapa.HOMEOBJECTIU) {
					mHomeX = x;
					mHomeY = y;
					return;
				}
			}
		}
		throw new MapaIncorrecteException("No he pogut trobar l'home a trobaHome()!!");
	}

	public boolean equivalencia(Situacio pSituacio) {
		// Passem d'una comparació si no deriva de la mateixa superclasse
		if (!(pSituacio instanceof SituacioSimple)) return false;

		// Fem un cast a aquesta clase
		SituacioSimple situacio = (SituacioSimple) pSituacio;

		Estadistiques.mUsosHash++;
		// The hash depends only on the cells, so different hashes prove the maps differ. Equal
		// hashes still need the cell-by-cell check below.
		if (hashCode()!=situacio.hashCode()) {
			// Si el hash es diferent els mapes son certament diferents
			return false;
		}

		// El hash es coincideix, cal parar i comparar mapa per mapa

		for (int x=0; x<mTamanyX; x++) {
			for (int y=0; y<mTamanyY; y++) {
				if (mArrayMapa[x][y]!=situacio.mArrayMapa[x][y]) {
					// Si trobem que algun caracter es diferent a l'altre
					Estadistiques.mCollisionsHash++;
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Comprova si el mapa te una solucio
	 * @return boolean Si o no resolt
	 */
	public boolean resolt () {
		for (int x=0; x<mTamanyX; x++) {
			for (int y=0; y<mTamanyY; y++) {
				// Only a box off a goal counts as unsolved; CAIXAOBJECTIU cells are already
				// placed.
				if (mArrayMapa[x][y]==Mapa.CAIXA) return false;
			}
		}
		return true;
	}

	/**
	 * Busca totes les situacions a les que es pot arribar desde la situacio actual.
	 *
	 * @return Vector amb totes les situacions a les que es pot arribar.
	 */
	public Vector expandir () throws MapaIncorrecteException {
		Vector alternatives = new Vector();
		int destiX, destiY, destiBlocX, destiBlocY;
		SituacioSimple mogut;

		trobaHome();

		// Fer arrays de cost en base al mapa actual.
		UtilitatsMapa.creaMapaCamins(this);

		Logger.mostraDebug("Home a ("+mHomeX+","+mHomeY+")"+"\nPossibles moviments: ");

		for (int i=0; i<Constants.MOVIMENTS.length; i++) {
			destiX = mHomeX + Constants.offX[i];
			destiY = mHomeY + Constants.offY[i];

			// Esta dins el mapa?
			if (destiX>=0 && destiX<mTamanyX && destiY>=0 && destiY<mTamanyY) {

				// Hi anem buscant Caixes i els moviments que fem
				if (mArrayMapa[destiX][destiY] == Mapa.LLIURE || mArrayMapa[destiX][destiY] == Mapa.OBJECTIU) {
					Logger.mostraDebug(String.valueOf(Constants.MOVIMENTS[i]));

					// Creem una nova SituacioSimple a partir de l'actual
					mogut = new SituacioSimple(this, mDetectarBlocsEncallats, mTipusOrdenacio, mTipusHeuristica, mMapaDistanciaEmpentes);

					// Buidem la casella d'on surt l'home
					mogut.mArrayMapa[mHomeX][mHomeY] = mArrayMapa[mHomeX][mHomeY]==Mapa.HOMEOBJECTIU?Mapa.OBJECTIU:Mapa.LLIURE;
					// Movem l'home a la casella desti
					mogut.mArrayMapa[destiX][destiY] = mArrayMapa[destiX][destiY]==Mapa.OBJECTIU?Mapa.HOMEOBJECTIU:Mapa.HOME;

					// Actualitzem l'atribut home
					mogut.mHomeX = destiX;
					mogut.mHomeY = destiY;
					mogut.moviments = moviments + Constants.MOVIMENTS[i];
					mogut.mProfunditat = mProfunditat +1;
					mogut.mEmpentes = mEmpentes;

					alternatives.add(mogut);
				} else if (mArrayMapa[destiX][destiY] == Mapa.CAIXA || mArrayMapa[destiX][destiY] == Mapa.CAIXAOBJECTIU) {
					// És una caixa cal mirar si hi podem anar

					// Deltes de desti de la caixa
					destiBlocX = destiX + Constants.offX[i];
					// The box moves one further step in the same direction as the man.
					destiBlocY = destiY + Constants.offY[i];

					// Esta dins el mapa el nou destí de la caixa?
					if (destiBlocX>=0 && destiBlocX<mTamanyX && destiBlocY>=0 && destiBlocY<mTamanyY) {

						if (
								(mArrayMapa[destiBlocX][destiBlocY] == Mapa.LLIURE || mArrayMapa[destiBlocX][destiBlocY] == Mapa.OBJECTIU) &&
								(!mDetectarBlocsEncallats || mMapaDistanciaEmpentes[destiBlocX][destiBlocY]!=-1))
						{
							Logger.mostraDebug("*"+Constants.MOVIMENTS[i]);

							mogut = new SituacioSimple(this, mDetectarBlocsEncallats, mTipusOrdenacio, mTipusHeuristica, mMapaDistanciaEmpentes);

							mogut.mArrayMapa[mHomeX][mHomeY] = mArrayMapa[mHomeX][mHomeY]==Mapa.HOMEOBJECTIU?Mapa.OBJECTIU:Mapa.LLIURE;
							// The man steps into the box's old cell, keeping the goal if the box
							// was on one.
							mogut.mArrayMapa[destiX][destiY] = mArrayMapa[destiX][destiY]==Mapa.CAIXAOBJECTIU?Mapa.HOMEOBJECTIU:Mapa.HOME;
							mogut.mArrayMapa[destiBlocX][destiBlocY] = mArrayMapa[destiBlocX][destiBlocY]==Mapa.OBJECTIU?Mapa.CAIXAOBJECTIU:Mapa.CAIXA;

							mogut.mHomeX = destiX;
							mogut.mHomeY = destiY;
							mogut.moviments = moviments + Constants.MOVIMENTS[i];
							mogut.mProfunditat = mProfunditat +1;
							// Only box moves add a push; plain steps copy the parent's count.
							mogut.mEmpentes = mEmpentes +1;

							alternatives.add(mogut);
						}
					}
				}
			}
		}
		return alternatives;
	}

	/** Variable de la heuristica per evitar calcular-la múltiples cops */
	protected int mHeuristica = -1;

	/**
	 * Calcula una heurística per valorar aquesta situacio.
	 *
	 * @return int Valor de l'heuristica
	 */
	public int heuristica() {
		// -1 marks a value not yet computed; it is cached because compareTo calls it repeatedly.
		if (mHeuristica!=-1) {
			return mHeuristica;
		}

		// Dos vectors per guardar les caixes i els punts d'objectius
		Vector caixes = new Vector();
		Vector objectius = new Vector();

		mHeuristica = 0;

		// COST uses depth only, DIST uses distance only, and COSTDIST adds both. For example,
		// depth 5 with box distances 3 gives 8.
		if (mTipusOrdenacio==COSTACUMULAT || mTipusOrdenacio==COSTMESDISTANCIES) {
			// Suma el cost acumulat
			mHeuristica += mProfunditat;
		}

		if (mTipusOrdenacio==DISTANCIESOBJECTIUS || mTipusOrdenacio==COSTMESDISTANCIES) {
			for (int x=0; x<mTamanyX; x++) {
				for (int y=0; y<mTamanyY; y++) {
					int[] pos = {x, y}	;
					// Boxes already on goals add nothing. Targets are empty goals and the goal
					// under the man.
					if (mArrayMapa[x][y]==Mapa.CAIXA) {
						caixes.add(pos);
					}
					if (mArrayMapa[x][y]==Mapa.OBJECTIU || mArrayMapa[x][y]==Mapa.HOMEOBJECTIU) {
						objectius.add(pos);
					}
				}
			}

			Iterator caixesIterator = caixes.iterator();
			while (caixesIterator.hasNext()) {
				int[] posCaixa = (int[]) caixesIterator.next();
				switch (mTipusHeuristica) {
					case MANHATTAN_BASICA:
						// distanciaObjectiuMesProper
						int distObjectiu = -1;
						Iterator objectiusIterator = objectius.iterator();
						while (objectiusIterator.hasNext()) {
							int[] posObj = (int[]) objectiusIterator.next();
							// For a box at (2,3) and a goal at (5,1), the distance is 3+2=5. The
							// nearest goal is taken for each box, and several boxes may pick the
							// same goal.
							int distancia = Math.abs(posCaixa[0]-posObj[0])+Math.abs(posCaixa[1]-posObj[1]);
							if (distObjectiu==-1 || distancia<distObjectiu) {
								distObjectiu = distancia;
							}
						}
						mHeuristica += distObjectiu;
						break;
					case DISTANCIA_EMPENTES:
						// Cells marked -1 add nothing to the sum.
						if (mMapaDistanciaEmpentes[posCaixa[0]][posCaixa[1]]!=-1) {
							mHeuristica += mMapaDistanciaEmpentes[posCaixa[0]][posCaixa[1]];
						}
						break;
				}
			}
		}
		return mHeuristica;
	}

	/** Valor pel hashCode */
	protected int mHashMapa = -1;

	/**
	 * Calcula un codi per resumir la situacio del mapa per poder comparar molt rapidament.
	 *
	 * @return int El codi pel mapa.
	 */
	public int hashCode() {
		// S'ha calculat abans?
		if (mHashMapa!=-1) return mHashMapa;

		// Crea un codi de hash
		for (int x=0; x<mTamanyX; x++) {
			for (int y=0; y<mTamanyY; y++) {
				// The running value starts from -1, the "not computed" marker, and each cell is
				// added and then multiplied by 71. It is cached, so the map must not change after
				// the first call; expandir edits only fresh copies, which have not hashed yet.
				mHashMapa += mArrayMapa[x][y];
				mHashMapa *= 71;
			}
		}
		return mHashMapa;
	}

	/**
	 * Compara aquesta situacio amb una altra
	 * @param o Objecte, tot i que hauria de ser SituacioSimple
	 * @return negatiu, zero o positiu depenent de si aquesta situacio va abans, igual o despres de l'altra
	 */
	public int compareTo(Object o) {
		SituacioSimple oSituacio = (SituacioSimple) o;

		// Ordena per heuristica
		if (heuristica()!=oSituacio.heuristica()) {
			return heuristica()-oSituacio.heuristica();
		}

		// Despres per longitud del string
		if (moviments.length()!=oSituacio.moviments.length()) {
			return moviments.length()-oSituacio.moviments.length();
		}
		// Suposadament el hash hauria de evitar be la majoria de repeticions
		if (hashCode()!=oSituacio.hashCode()) {
			return hashCode()-oSituacio.hashCode();
		}

		// Compara el String
		return moviments.compareTo(oSituacio.moviments);
	}

	/**
	 * Compara aquesta situacio amb un altre objecte
	 * @param obj Objecte a comparar
	 * @return boolean si o no equivalent
	 */
	public boolean equals(Object obj) {
		// equivalencia accepts only a SituacioSimple, so other Situacio types are never equal to
		// this one.
		if (obj instanceof Situacio) {
			return equivalencia((Situacio) obj);
		} else {
			return false;
		}
	}
}
