package soko.solvers.primer;

import java.util.Vector;

import soko.base.Constants;
import soko.base.Mapa;
import soko.base.MapaIncorrecteException;
import soko.base.UtilitatsMapa;
import soko.util.Estadistiques;

/**
 * Representa una situació concreta del mapa durant la resolució.<br>
 * <br>
 * Emmagatzema les diferents situacions que es van analitzant durant la resolució del mapa
 * i regula les actuacions sobre aquestes situacions.
 * 
 */
public class SituacioComplexa extends SituacioSimple {

	public SituacioComplexa(Mapa pMapa) {
		super(pMapa);
	}

	public SituacioComplexa(final Mapa mapa, boolean detectarBlocsEncallats, int tipusOrdenacio,
							int tipusHeuristica, int[][] distanciaEmpentes) {
		super(mapa, detectarBlocsEncallats, tipusOrdenacio, tipusHeuristica, distanciaEmpentes);
	}

	// === Funcions comunes === //

	/**
	 * Retorna el nombre d'empentes fetes des de la situació inicial.<br>
	 * Cada expansió correspon a una empenta, per tant coincideix amb la profunditat.
	 * 
	 * @return Nombre d'empentes fetes al llarg del cami
   	 */
	public int getEmpentes() {
	    // One expansion is one push, so the push count equals the depth.
	    return mProfunditat;
	}

	/**
	 * Obté les possibles reestructuracions possibles a partir de la situació actual de la partida.<br>
	 * <br>
	 * Genera un vector de SituacioComplexa on les diferents posicions representen les diferents reestructuracions possibles.<br>
	 * Serà necessari tornar a generar el vector després de cada cerca.
	 * 
	 * @return Vector que emmagatzema les diferents situacion generades.
	 * 
	 * @ensure Un vector conté les diferents situacions possibles.
	 */
	public Vector expandir() throws MapaIncorrecteException {
		Estadistiques.iniciarOperacio("SituacioComplexa.expandir");

		Vector alternatives = new Vector();

		// Obtenir les posicions que pot arribar el jugador
		int[][] mapaCamins = UtilitatsMapa.creaMapaCamins(this);

		// Every box, on a goal or not, is tried in each of the four directions.
		for (int x = 0; x < mTamanyX; x++) {
			for (int y = 0; y < mTamanyY; y++) {
				// Si en [x][y] hi ha una caixa (normal o dins casella final).
				if (mArrayMapa[x][y] == Mapa.CAIXA || mArrayMapa[x][y] == Mapa.CAIXAOBJECTIU)  {
					// Es quatre punts cardinals
					for (int i = 0; i < Constants.offX.length; i++) {
						// Coordenades destí de la caixa.
						int destiX = x + Constants.offX[i];
						int destiY = y + Constants.offY[i];
						// Coordenades d'on empenyeria el seguent moviment.
						int origenX = x - Constants.offX[i];
						// The player stands opposite the destination. With offX[i] 1 and offY[i]
						// 0, a box at (3,2) needs the player at (2,2) and moves to (4,2). The
						// destination may hold the player, who leaves it to push. mapaCamins marks
						// unreachable cells with -1.
						int origenY = y - Constants.offY[i];

						// Si no surt de rang, que la casella destí siga buida o un punt,
						// i que el jugador puga accedir a la casella de l'altre costat.
						if (origenX >= 0 && origenX < mTamanyX && origenY >= 0 && origenY < mTamanyY && destiX >= 0 && destiX < mTamanyX
								&& destiY >= 0 && destiY < mTamanyY
								&& mapaCamins[origenX][origenY] != -1
								&& (mArrayMapa[destiX][destiY] == Mapa.LLIURE
									|| mArrayMapa[destiX][destiY] == Mapa.OBJECTIU
									|| mArrayMapa[destiX][destiY] == Mapa.HOME
									|| mArrayMapa[destiX][destiY] == Mapa.HOMEOBJECTIU)) {
							// Fer la reestrucció que correspon a aquesta situació.
							// Reconstruir la seqüència per arribar a la [x, y]
							// que em servirà per empenyer la caixa.
							String moviment = UtilitatsMapa.trobarCami(origenX, origenY, mapaCamins)
									+ Constants.MOVIMENTS[i];

							// The whole path to the pushing cell plus the push itself is replayed
							// on the new situation.
							SituacioComplexa novaSituacio = new SituacioComplexa(this, mDetectarBlocsEncallats, mTipusOrdenacio, mTipusHeuristica, mMapaDistanciaEmpentes);
							// Fer el moviment com va sense mirar si mogo caixes o
							// no.
							for (int j = 0; j < moviment.length(); j++)
								UtilitatsMapa.aplicaMoviment(novaSituacio, moviment.charAt(j));
							// Updates the heuristic from the parent's value. For example, with a
							// parent at 10, one push moving the box from distance 4 to 3 gives 10
							// + 1 - 1 = 10 under COSTMESDISTANCIES. Other heuristic types keep the
							// value set by the constructor.
							if (mTipusHeuristica == DISTANCIA_EMPENTES) {
								novaSituacio.mHeuristica = heuristica();
								// Cada empenta suma un al cost acumulat.
								if (mTipusOrdenacio == COSTACUMULAT || mTipusOrdenacio == COSTMESDISTANCIES)
									novaSituacio.mHeuristica += 1;
								// Suma la variació de la distància en empentes de la caixa.
								if (mTipusOrdenacio == DISTANCIESOBJECTIUS || mTipusOrdenacio == COSTMESDISTANCIES)
									novaSituacio.mHeuristica += mMapaDistanciaEmpentes[destiX][destiY] - mMapaDistanciaEmpentes[x][y];
							}
							// Si la caixa queda encallada no l'afegim a la llista.
							if (!mDetectarBlocsEncallats || mMapaDistanciaEmpentes[destiX][destiY] != -1) {
								// Reached only when detection is off or the destination's push
								// distance is not -1. The moves append to the parent's, so each
								// situation holds the full path from the start.
								novaSituacio.moviments = moviments + moviment;
								novaSituacio.mProfunditat = mProfunditat + 1;
								alternatives.add(novaSituacio);
							}
						}
					}
				}
			}
		}

		Estadistiques.acabarOperacio("SituacioComplexa.expandir");
		return alternatives;
	}

}
