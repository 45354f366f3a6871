package soko.base;

/**
 * Constants globals per l'aplicacio SOKO
 */
public class Constants {
    /** Constant del moviment a la part superior. */
    public static final char MOVIMENTNORD  = 'n';
    /** Constant del moviment a la part inferior. */
    public static final char MOVIMENTSUD   = 's';
    /** Constant del moviment a l'esquerra. */
    public static final char MOVIMENTOEST  = 'o';
    /** Constant del moviment a la dreta. */
    public static final char MOVIMENTEST   = 'e';    
    
    /** Constant del moviment final. */
    public static final char FISOLUCIO    = 'z';

    /** Constants per la direccio. */
    public static final char[] MOVIMENTS = {MOVIMENTNORD, MOVIMENTSUD, MOVIMENTOEST, MOVIMENTEST};
    
    /** Desplacaments a causa del moviment. Triats segons l'index als moviments. */
    public static int[] offX = {0, 0, -1, 1};
    public static int[] offY = {-1, 1, 0, 0};
}
