package soko.ui;

/*
 * Encapsulador del que el CasellaMapaActionListener aplicarà a la casella.
 * mValor est el car actiu a l'editor de mapes en cada moment
 */
class Caracter {
	/**
	 * One instance is shared: palette buttons set it and map cell listeners read it.
	 */
	public char mValor;
}
