package soko.base;

/**
 * Representa un mapa de Sokoban.
 * Els mapes de sokoban son un conjunt de caracters que poden ser "#" (Paret),
 *  " " (Posicio lliure), "$" (Caixa), "." (Objectiu), "@" (Home) o "*" (Caixa sobre Objectiu).
 */
public class Mapa {
    /** Constant pel caracter indicant parets en el mapa. */
    public static final char PARET = '#';
    /** Constant pel caracter indicant lliure en el mapa. */
    public static final char LLIURE = ' ';
    /** Constant pel caracter indicant caixa en el mapa. */
    public static final char CAIXA = '$';
    /** Constant pel caracter indicant objectiu en el mapa. */
    public static final char OBJECTIU = '.';
    /** Constant pel caracter indicant home en el mapa. */
    public static final char HOME = '@';
    /** Constant pel caracter indicant caixa sobre objectiu en el mapa. */
    public static final char CAIXAOBJECTIU = '*';
    /** Constant pel caracter indicant home sobre objectiu en el mapa. */
    public static final char HOMEOBJECTIU = '+';
    /** Llista de caracters valids per un mapa Sokoban. */
    public static final String CARACTERSVALIDS = "# $.@*+";
    
    /** Array bidimensional que representa el mapa de sokoban. */
    public char[][] mArrayMapa;
    /** Tamany en X del mapa de sokoban. */
    public int mTamanyX;
    /** Tamany en Y del mapa de sokoban. */
    public int mTamanyY;
    
    /** Inicialitza un mapa de sokoban buit amb el tamany especificat. */
    public Mapa(int pTamanyX, int pTamanyY) {
        // The array is indexed [x][y], column first. toString, clone and UtilitatsMapa all use
        // that order.
        mArrayMapa = new char[pTamanyX][pTamanyY];
        mTamanyX = pTamanyX;
        mTamanyY = pTamanyY;

        // Inicialitzem a parets al borde i lliure a l'interior
        for (int i = 0; i < mTamanyX; i++) {
            for (int j = 0; j < mTamanyY; j++) {
                // Example: new Mapa(4, 3) makes every cell a wall except (1,1) and (2,1), which
                // are free.
                if ((i == 0) || (i == mTamanyX - 1) || (j == 0) || (j == mTamanyY - 1)) {
                    mArrayMapa[i][j] = PARET;
                } else {
                    mArrayMapa[i][j] = LLIURE;
                }
            }
        }
    }

    /**
     * No inicialitzem aquest mapa. Nomes sobreescriure'm els seus
     *  valors des de la classe creadora usant l'array directament.
     */
    public Mapa() {}
    
    /** Retorna un string del mapa imprimible a la sortida estandar. */
    public String toString() {
        // Escrivim l'array a la sortida (per debug basicament)
        String sortida = "";
        // Rows (y) are the outer loop, so the text reads as the map is drawn, one line per row.
        for (int y = 0; y < mTamanyY; y++) {
            for (int x = 0; x < mTamanyX; x++) {
                sortida = sortida + mArrayMapa[x][y];
            }
            sortida = sortida + "\n";
        }            
        
        // Retornem el resultat
        return sortida;
    }
    
    /**
     * Crea un nou mapa amb el mateix contingut del que cridem (equivalent
     *  al constructor de copia).
     */
    public Object clone() {
        // The constructor's border fill is then overwritten cell by cell, so the copy has its own
        // array with the same content.
        Mapa copia = new Mapa(mTamanyX, mTamanyY);
        
        // Fem una copia de l'array del mapa
        for (int x = 0; x < mTamanyX; x++) {
            for (int y = 0; y < mTamanyY; y++) {
                copia.mArrayMapa[x][y] = mArrayMapa[x][y];
            }
        }
        
        // Retornem la copia
        return copia;
    }
}
