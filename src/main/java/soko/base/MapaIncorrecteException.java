package soko.base;

/**
 * Excepcio que ocorre en haver-hi problemes al passar un mapa de
 *  sokoban en un buffered reader
 */
public class MapaIncorrecteException extends Exception {
    /**
     * Constructor unic especifica el missatge associat.
     */
    public MapaIncorrecteException(String pMessage) {
        super(pMessage);
    }
}
