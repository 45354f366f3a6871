package soko.base;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;

import soko.util.Estadistiques;
import soko.util.Logger;

/**
 * Conjunt de funcions per treballar amb mapes de Sokoban.
 */
public class UtilitatsMapa {
    /** Constants internes per llegir el mapa. */
    protected static final int STATUSLLEGINTMAPA = 0;
    /** Constants internes per llegir el mapa. */
    protected static final int STATUSLLEGINTTITOL = 1;
    /** Constants internes per llegir el mapa. */
    protected static final int STATUSLLEGINTAUTOR = 2;
    /** Constants internes per llegir el mapa. */
    protected static final int STATUSLLEGINTCOMENTARI = 3;
    /** Constants internes per llegir el mapa. */
    protected static final int STATUSLLEGINTFINAL = 4;
    
    /**
     * Retorna el nou valor de la casella pHome on volem posa l'array del home.
     * L'idea es que el CAIXAOBJECTIU esdevindra en OBJECTIU i la LLIURE en HOME.
     * 
     * TODO Aquesta funcio hauria de ser una matriu de traduccio per optimitzar la velocitat
     *  monocefal d'aquesta aplicacio.
     */
    public static char posaHome(char pCasella) {
        // Any cell other than OBJECTIU becomes plain HOME. For example, posaHome(LLIURE) is HOME
        // and posaHome(OBJECTIU) is HOMEOBJECTIU.
        return pCasella == Mapa.OBJECTIU ? Mapa.HOMEOBJECTIU : Mapa.HOME;
    }

    /**
     * Retorna el nou valor de la casella pHome que treiem l'array del home.
     * L'idea es que el HOME esdevindra en LLIURE i el HOMEOBJECTIU en OBJECTIU.
     * 
     * TODO Aquesta funcio hauria de ser una matriu de traduccio per optimitzar la velocitat
     *  monocefal d'aquesta aplicacio.
     */
    public static char treuHome(char pCasella) {
        // Only HOMEOBJECTIU leaves a goal behind. Every other input, including HOME, gives LLIURE.
        return pCasella == Mapa.HOMEOBJECTIU ? Mapa.OBJECTIU : Mapa.LLIURE;
    }

    /**
     * Retorna el nou valor de la casella pHome on volem posa l'array de la caixa.
     * L'idea es que el OBJECTIU esdevindra en CAIXAOBJECTIU i la LLIURE en CAIXA.
     * 
     * TODO Aquesta funcio hauria de ser una matriu de traduccio per optimitzar la velocitat
     *  monocefal d'aquesta aplicacio.
     */
    public static char posaCaixa(char pCasella) {
        // Only a goal is kept under the box. Any other cell gives CAIXA.
        return pCasella == Mapa.OBJECTIU ? Mapa.CAIXAOBJECTIU : Mapa.CAIXA;
    }

    /**
     * Retorna el nou valor de la casella pHome on volem treure l'array de la caixa.
     * L'idea es que el CAIXA esdevindra en LLIURE i el CAIXAOBJECTIU en OBJECTIU.
     * 
     * TODO Aquesta funcio hauria de ser una matriu de traduccio per optimitzar la velocitat
     *  monocefal d'aquesta aplicacio.
     */
    public static char treuCaixa(char pCasella) {
        // Only CAIXAOBJECTIU leaves a goal behind. Anything else becomes LLIURE.
        return pCasella == Mapa.CAIXAOBJECTIU ? Mapa.OBJECTIU : Mapa.LLIURE;
    }

    /**
     * Aplica un moviment concret sobre un mapa de sokoban donat.
     * NOTA: Considerem el mapa correcte i sense fer-hi comprovacions.
     */
    public static void aplicaMoviment(Mapa pMapa, char pMoviment) {
        // Every path to the end calls acabarOperacio with the same name.
        Estadistiques.iniciarOperacio("aplicaMoviment");
        
        // Trobem posicio del home
        int homeX = 0;
        int homeY = 0;
        // The whole map is scanned with no early exit. With several homes the last one found wins,
        // and with none the home is taken as (0,0).
        for (int x = 0; x < pMapa.mTamanyX; x++) {
            for (int y = 0; y < pMapa.mTamanyY; y++) {
                if (pMapa.mArrayMapa[x][y] == Mapa.HOME || pMapa.mArrayMapa[x][y] == Mapa.HOMEOBJECTIU) {
                    homeX = x;
                    homeY = y;
                }
            }
        }

        // Segons el moviment actualitzem cap a on vull ser primer
        int dx = 0, dy = 0;
        // An unknown move leaves dx and dy at 0. The home is then removed and put back on the same
        // cell, so the map ends unchanged.
        switch (pMoviment) {
            case Constants.MOVIMENTEST:
                dx = 1;
                dy = 0;
                break;
            case Constants.MOVIMENTNORD:
                dx = 0;
                dy = -1;
                break;
            case Constants.MOVIMENTOEST:
                dx = -1;
                dy = 0;
                break;
            case Constants.MOVIMENTSUD:
                dx = 0;
                dy = 1;
                break;
        }

        // Actualitzem la posicio de l'home al mapa
        int destiX = homeX +dx;
        int destiY = homeY +dy;
        // The home is cleared before the destination is read and placed last, so posaHome sees the
        // destination after any box has left it.
        pMapa.mArrayMapa[homeX][homeY] = UtilitatsMapa.treuHome(pMapa.mArrayMapa[homeX][homeY]);
        char destiHome = pMapa.mArrayMapa[destiX][destiY];
        // Nothing here checks walls or bounds. Callers must pass only moves that are legal on this
        // map.
        if ((destiHome == Mapa.CAIXA) || (destiHome == Mapa.CAIXAOBJECTIU)) {
            int caixaX = destiX + dx;
            int caixaY = destiY + dy;
            // The box is cleared first, so a goal under it survives as OBJECTIU for the home to
            // stand on.
            pMapa.mArrayMapa[destiX][destiY] = UtilitatsMapa.treuCaixa(pMapa.mArrayMapa[destiX][destiY]);
            pMapa.mArrayMapa[caixaX][caixaY] = UtilitatsMapa.posaCaixa(pMapa.mArrayMapa[caixaX][caixaY]);
        }
        pMapa.mArrayMapa[destiX][destiY] = UtilitatsMapa.posaHome(pMapa.mArrayMapa[destiX][destiY]);
        Estadistiques.acabarOperacio("aplicaMoviment");
    }

    /**
     * Comprova que un mapa Sokoban es correcte.
     * Les condicions mínimes per considerar un mapa Sokoban correcte es:
     * -Tots els caracters seran membre del conjunt Mapa.CARACTERSVALIDS
     * -Hi ha exactament un Home o un HomeOBJECTIU a dins el mapa
     * -El nombre de Caixes o CaixesOBJECTIU a dins del mapa es igual
     *  al nombre d'Objectius o CaixesOBJECTIU.
     */
    public static void comprovaMapa(Mapa pMapa)
    throws MapaIncorrecteException {
        int homes = 0;
        int caixes = 0;
        int objectius = 0;
        // Rows are the outer loop, so the first invalid character reported is the first in reading
        // order.
        for (int y = 0; y < pMapa.mTamanyY; y++) {
            for (int x = 0; x < pMapa.mTamanyX; x++) {
                char casella = pMapa.mArrayMapa[x][y];
                // S'ha d'exigir que tots els caracters siguin valids
                if (Mapa.CARACTERSVALIDS.indexOf(casella) == -1) {
                    throw new MapaIncorrecteException("Caracter no valid a (" + x + "," + y + ")");
                }
                // Comptem quants home hi ha
                if ((casella == Mapa.HOME) || (casella == Mapa.HOMEOBJECTIU)) {
                    homes++;
                }
                // Comptem quantes caixes hi ha
                if (casella == Mapa.CAIXA) {
                    caixes++;
                }
                // Comptem quantes objectius hi ha
                if ((casella == Mapa.OBJECTIU) || (casella == Mapa.HOMEOBJECTIU)) {
                    objectius++;
                }
            }
        }
        // Verificar que només hi ha un home
        if (homes != 1) {
            throw new MapaIncorrecteException("No hi ha un home");
        }

        // Verificar que hi ha el nombre exacte de caixes que objectius
        if (caixes != objectius) {
            throw new MapaIncorrecteException("Hi ha un nombre diferent de caixes i d'objectius");
        }
    }
    
    /**
     * Llegeix un BufferedReader i l'interpreta com a un mapa Sokoban de SLC.
     */
    public static MapaComplet LlegirMapa(BufferedReader pEntrada)
    throws IOException, MapaIncorrecteException {
        int status = STATUSLLEGINTMAPA;
        String linea = null;

        // Llegim el mapa com a vector de strings
        Vector mapaLlegit = new Vector();
        Mapa resultatMapa = null;
        MapaComplet resultatMapaComplet = new MapaComplet();
        int maxAmple = 0;
        int alcada = 0;
        // Reading also stops once ready() reports false, even before the end of the stream.
        while (pEntrada.ready() && ((linea = pEntrada.readLine()) != null)) {
            // The state only moves forward: map lines, then Title, Author, Comment and
            // Comment-End. STATUSLLEGINTFINAL ignores all remaining lines.
            switch (status) {
                case STATUSLLEGINTMAPA:
                    // En l'estat de llegint mapa, mentre la llinea no comenci amb "Title" seguim amb el mapa
                    if (linea.indexOf("Title:") == -1) {
                        int ample = linea.length();

                        // Afegim la línea al vector
                        mapaLlegit.addElement(linea);
                        alcada += 1;
                        maxAmple = (ample > maxAmple) ? ample : maxAmple;
                    } else {
                        // Ara tenim el titol
                        status += 1;
                        // 6 is the length of "Title:", so "Title: X" leaves " X". The leading
                        // space is removed by the trim at the end.
                        resultatMapaComplet.mTitol = linea.substring(linea.indexOf("Title:") + 6);
                        continue;
                    }
                    break;
                case STATUSLLEGINTTITOL:
                    // El titol pot ser de moltes lineas
                    if (linea.indexOf("Author:") == -1) {
                        resultatMapaComplet.mTitol += "\n";
                        resultatMapaComplet.mTitol += linea;
                    } else {
                        // Fi del titol i l'autor
                        status += 1;
                        // Text before "Author:" on the same line still belongs to the title.
                        resultatMapaComplet.mTitol += linea.substring(0, linea.indexOf("Author:"));
                        // 7 is the length of "Author:".
                        resultatMapaComplet.mAutor = linea.substring(linea.indexOf("Author:") + 7);
                        continue;
                    }
                    break;
                case STATUSLLEGINTAUTOR:
                    // L'autor pot tambien ser de moltes lineeas
                    if (linea.indexOf("Comment:") == -1) {
                        resultatMapaComplet.mAutor += "\n";
                        resultatMapaComplet.mAutor += linea;
                    } else {
                        // Si trobem comentari indiquem que comença i acabem de guardar l'autor
                        status += 1;
                        resultatMapaComplet.mAutor += linea.substring(0, linea.indexOf("Comment:"));
                        // 8 is the length of "Comment:".
                        resultatMapaComplet.mComentari = linea.substring(linea.indexOf("Comment:") + 8);
                        continue;
                    }
                    break;
                case STATUSLLEGINTCOMENTARI:
                    if (linea.indexOf("Comment-End:") == -1) {
                        resultatMapaComplet.mComentari += "\n";
                        resultatMapaComplet.mComentari += linea;
                    } else {
                        // Si s'ha acabat el comentari canviem estat i no seguim afegint
                        status += 1;
                        // Text before the marker is kept only when the marker is not at column 0.
                        if (linea.indexOf("Comment-End:") > 0) {
                            resultatMapaComplet.mComentari += linea.substring(0, linea.indexOf("Comment-End:"));
                        }
                    }
                    break;
            }
        }
            
        // Generem l'array de chars a partir dels strings
        resultatMapa = new Mapa(maxAmple, alcada);
        for (int y = 0; y < alcada; y++) {
            String lineaMapa = (String)mapaLlegit.elementAt(y);
            for (int x = 0; x < maxAmple; x++) {
                // Short lines are padded with walls, so "#  #" in a map 6 wide reads "#  ###".
                char casella = Mapa.PARET;
                if (lineaMapa.length() > x) {
                    casella = lineaMapa.charAt(x);
                }
                resultatMapa.mArrayMapa[x][y] = casella;
            }
        }
            
        // Verifiquem el mapa llegit abans de retornar-lo
        comprovaMapa(resultatMapa);
        resultatMapaComplet.mMapa = resultatMapa;
        // All three fields are trimmed here, so the input is expected to contain Title:, Author:
        // and Comment: lines.
        resultatMapaComplet.mTitol = resultatMapaComplet.mTitol.trim();
        resultatMapaComplet.mAutor = resultatMapaComplet.mAutor.trim();
        resultatMapaComplet.mComentari = resultatMapaComplet.mComentari.trim();
        return resultatMapaComplet;
    }
    
    /**
     * Desde les caselles mapa es genera el cami de l'home per arribar
     * a fer el moviment desde on ell esta fins a la posicio ob d'arribada.
     * @param pMapaCamins El mapa generat per la funcio creaMapaCamins.
     * @param pDestiX Coordenades X on vull anar amb l'home
     * @param pDestiY Coordenades Y on vull anar amb l'home
     * @return El cami en si com a caracters de moviment o null en cas de no haver-se pogut generar.
     */
    public static String trobarCami(int pDestiX, int pDestiY, int[][] pMapaCamins) {
        // Both exits call acabarOperacio with the same name.
        Estadistiques.iniciarOperacio("trobarCami");
        // Generem l'String a partir de la posicio actual
        String actual = "";
        int x = pDestiX;
        int y = pDestiY;
        int tamanyX = pMapaCamins.length;
        // pMapaCamins[0] must exist, so the map needs at least one column.
        int tamanyY = pMapaCamins[0].length;
        
        // Mentre hi hagi un nombre en l'array ens movem cap a ell. Al haguer-hi el zero hem trobat el cami.
        boolean trobat;
        // Walks back from the destination to the 0 cell, prepending each step. The string
        // therefore comes out in the order the home walks it.
        do {
            // Si es un zero hem arribat a la posicio de l'home
            if (pMapaCamins[x][y] == 0) {
                Estadistiques.acabarOperacio("trobarCami");
                return actual;
            }
            
            // Provem d'anar a qualsevol dels 4 costats (sempre que sigui mes petit)
            trobat = false;
            // Takes the first neighbour with a smaller value that is not -1, not the smallest one.
            // Any strictly decreasing chain still ends at 0.
            for (int i = 0; !trobat && (i < Constants.offX.length); i++) {
                // Subtracting the offset finds the cell the home comes from when it makes move i.
                // This needs MOVIMENTS[i] to be the step (offX[i], offY[i]).
                int tX = x - Constants.offX[i];
                int tY = y - Constants.offY[i];
                if ((tX >= 0) && (tX < tamanyX) && (tY >= 0) && (tY < tamanyY)) {
                    // El -1 es inaccessible, mentre que 0 es la posicio de l'home (el final del cami).
                    if ((pMapaCamins[tX][tY] != -1) && (pMapaCamins[tX][tY] < pMapaCamins[x][y])) {
                        // Example: values 0, 1 and 2 run east from the home with the destination
                        // on the 2. Two steps back each prepend the east move, giving two east
                        // moves.
                        actual = Constants.MOVIMENTS[i] + actual;
                        x = tX;
                        y = tY;
                        trobat = true;
                    }
                }
            }
            
            // Mentre hem pogut fer un moviment seguim
        } while (trobat);
        
        // Si no hem pogut arribar al final del cami es que el que hi ha al Array no es correcte
        Estadistiques.acabarOperacio("trobarCami");
        // Reached when no neighbour is smaller, which includes a destination marked -1.
        return null;
    }
    
    /**
     * Construim un mapa de camins a partir d'un mapa.
     * Les posicions on no es pot arribar (parets, caixes o aillades) seran marcades amb -1.
     *  La posicio de l'Home sera zero, mentre que la resta seran numeros creixents indicant
     *  els moviments que cal fer des de l'Home per arribar-hi.
     */
    public static int[][] creaMapaCamins(Mapa pMapa) {
        Estadistiques.iniciarOperacio("creaMapaCamins");
        // Every cell starts at -1. Walls, boxes and cells that are never reached stay at -1.
        int[][] resultat = new int[pMapa.mTamanyX][pMapa.mTamanyY];

        // Inicialitzem totes les posicions a -1
        for (int x = 0; x < pMapa.mTamanyX; x++) {
            for (int y = 0; y < pMapa.mTamanyY; y++) {
                resultat[x][y] = -1;
            }
        }

        // I les zero segons on es trobi l'home
        //  les zero s'usaran a trobarCami per saber si hem arribat al final
        boolean canviat = true;
        // The whole grid is swept until a pass sets nothing, so distances spread one more ring per
        // pass at most.
        while (canviat) {
            // Per cada posicio no visitada mirem els seus adjaçents ja visitats
            canviat = false;
            for (int x = 0; x < pMapa.mTamanyX; x++) {
                for (int y = 0; y < pMapa.mTamanyY; y++) {
                    // Si l'array de mapes es que no hem visitat la posicio mirem l'entorn
                    if (resultat[x][y] == -1) {
                        // A no ser que es un home que considerem com a final
                        if ((pMapa.mArrayMapa[x][y] == Mapa.HOME) || (pMapa.mArrayMapa[x][y] == Mapa.HOMEOBJECTIU)) {
                            // Es una zero al final
                            resultat[x][y] = 0;
                            // Every home cell becomes 0. With no home the whole result stays -1.
                            canviat = true;
                        } else {
                            // O una lliure 
                            if ((pMapa.mArrayMapa[x][y] == Mapa.LLIURE) || (pMapa.mArrayMapa[x][y] == Mapa.OBJECTIU)) {
                                // Si no es un home mirem si algun dels 4 costats ja te distancia (per trobar el cami, es tracta de camins valids)
                                for (int i = 0; i < Constants.offX.length; i++) {
                                    int veiX = x + Constants.offX[i];
                                    int veiY = y + Constants.offY[i];
                                    if ((veiX >= 0) && (veiX < pMapa.mTamanyX) && (veiY >= 0) && (veiY < pMapa.mTamanyY)) {
                                        // La veinetat que ens pot fer de referencia
                                        int vei = pMapa.mArrayMapa[veiX][veiY];
                                        // Among the neighbours already reached, the cell keeps the
                                        // smallest value plus one.
                                        if ((resultat[veiX][veiY] != -1) && (resultat[x][y] == -1 || resultat[veiX][veiY] < resultat[x][y])) {
                                            // A reached neighbour can only be free, a goal or the
                                            // home, so boxes never pass on a distance.
                                            if ((vei == Mapa.LLIURE) || (vei == Mapa.OBJECTIU) || (vei == Mapa.HOME) || (vei == Mapa.HOMEOBJECTIU)) {
                                                // Es una collita mes que el de la veinetat
                                                resultat[x][y] = resultat[veiX][veiY] + 1;
                                                canviat = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Retornem el resultat
        Estadistiques.acabarOperacio("creaMapaCamins");
        return resultat;
    }
    
    /**
     * Crea un mapa de distancies entre empentes el contingut del qual es -1 a (sobre) paret,
     *  0 a posicions objectiu i un nombre (distancia) al lloc on pot anar la caixa per arribar
     *  a l'objectiu de menys moviments possibles (soposen el cami del home millor a la caixa i
     *  soposant que no se mou).
     */
    public static int[][] creaMapaDistanciaEmpentes(Mapa pMapa) {
        Estadistiques.iniciarOperacio("creaMapaDistanciaEmpentes");
        
        // Inicialment sera simplement 0 a objectius i -1 a parets i inaccessibles.
        // Despres mirem si totes les posicions son topologicament correctes.
        int[][] distancies = new int[pMapa.mTamanyX][pMapa.mTamanyY];
        for (int x = 0; x < pMapa.mTamanyX; x++) {
            for (int y = 0; y < pMapa.mTamanyY; y++) {
                // Goals count as 0 even when a box or the home stands on them.
                switch (pMapa.mArrayMapa[x][y]) {
                    case Mapa.OBJECTIU:
                    case Mapa.HOMEOBJECTIU:
                    case Mapa.CAIXAOBJECTIU:
                        distancies[x][y] = 0;
                        break;
                    default:
                        distancies[x][y] = -1;
                }
            }
        }

        // Recorrem l'array fins que no hi a canvis col.locant nombres
        // Es tracta de veure quines posicions poden ser origen i des de quines et pots moure.
        boolean acabat;
        // Relaxes repeatedly until a pass changes nothing. Values only ever drop and never go
        // below 0, so the loop ends.
        do {
            acabat = true;
            for (int x = 0; x < pMapa.mTamanyX; x++) {
                for (int y = 0; y < pMapa.mTamanyY; y++) {
                    // Si no hi ha paret que ha d'existir una distancia seguida
                    if (pMapa.mArrayMapa[x][y] != Mapa.PARET) {
                        // Desde la veinetat ens podem moure
                        for (int i = 0; i < Constants.MOVIMENTS.length; i++) {
                            int veiX = x + Constants.offX[i];
                            int veiY = y + Constants.offY[i];
                            if ((veiX >= 0) && (veiY >= 0) && (veiX < pMapa.mTamanyX) && (veiY < pMapa.mTamanyY)) {
                                // Si la veinetat no es accesible des d'un altre punt no es valida
                                if (distancies[veiX][veiY] != -1) {

                                    // To push the box from (x,y) onto the neighbour, the man must
                                    // stand on the opposite cell (origen).
                                    int origenX = x - Constants.offX[i];
                                    int origenY = y - Constants.offY[i];
                                    // Hem de mirar que no estiguin fora del mapa
                                    if ((origenX >= 0) && (origenY >= 0) && (origenX < pMapa.mTamanyX) && (origenY < pMapa.mTamanyY)) {
                                        // Enlloc poder haver-hi paret, i podem tenir distancia o tenir major que quant nosaltres + 1
                                        char casellaOrigen = pMapa.mArrayMapa[origenX][origenY];
                                        // Only walls block the origin; other boxes and the man's
                                        // route are ignored. Example: with a goal at (3,1), cell
                                        // (2,1) gets 1 when (1,1) is not a wall.
                                        if (casellaOrigen != Mapa.PARET) {
                                            // A cell's value is only ever lowered, so it ends as
                                            // the fewest pushes from that cell to any goal.
                                            if ((distancies[x][y] == -1) || (distancies[x][y] > distancies[veiX][veiY] + 1)) {
                                                distancies[x][y] = distancies[veiX][veiY] + 1;
                                                acabat = false;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } while (!acabat);
        
        // Just del recalcul escrivim l'array de distancies
        String debug = "";
        for (int y = 0; y < pMapa.mTamanyY; y++) {
            for (int x = 0; x < pMapa.mTamanyX; x++) {
                // y is the outer loop, so each text line is one map row.
                debug += distancies[x][y] + "\t";
            }
            debug += "\n";
        }
        Logger.mostraDebug(debug);
        
        // Retornem el resultat
        Estadistiques.acabarOperacio("creaMapaDistanciaEmpentes");
        return distancies;
    }
}
