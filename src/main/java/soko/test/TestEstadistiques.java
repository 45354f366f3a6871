/*
 * Prints Estadistiques.calcularFactorRamificacio evaluated for the fixed arguments 36, 2000 and
 * true.
 */
package soko.test;

import soko.util.Estadistiques;

public class TestEstadistiques {
	public static void main(String[] args) {
		System.out.println(Estadistiques.calcularFactorRamificacio(36, 2000, true));
	}
}
