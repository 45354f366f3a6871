package soko.base;

/**
 * Represeta un complet de Sokoban i les seves propietats
 *  de Titol, Autor, Comentari.
 */
public class MapaComplet {
    /** Propietats del mapa de Sokoban. */
    public String mTitol;
    public String mAutor;
    public String mComentari;

    /** El mapa de Sokoban en si. */
    public Mapa mMapa;
    
    /** Retorna l'String per la part que gestiona la utilitat de SLC convertint. */
    public String toString() {
        // The map comes first, then Title, Author and Comment, the order LlegirMapa reads them.
        // Null fields are left out, and Comment-End closes a multi-line comment.
        String sortida = "";
        if (mMapa != null) {
            sortida = sortida + mMapa.toString();
        }
        if (mTitol != null) {
            sortida = sortida + "Title: " + mTitol + "\n";
        }
        if (mAutor != null) {
            sortida = sortida + "Author: " + mAutor + "\n";
        }
        if (mComentari != null) {
            sortida = sortida + "Comment: " + mComentari + "\nComment-End:\n";
        }

        // Retornem l'string restante convertit
        return sortida;        
    }            
}
