/*
 * Reads a map from the file named by the first argument via UtilitatsMapa.LlegirMapa, then prints
 * it.
 */
package soko.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import soko.base.MapaComplet;
import soko.base.UtilitatsMapa;

public class TestLectorAscii {
	public static void main(String[] args) {
		MapaComplet m=null;
		try {
			m = UtilitatsMapa.LlegirMapa(new BufferedReader(new InputStreamReader(new FileInputStream(new File(args[0])))));
		} catch (Exception e) {
			// Any failure, including a missing argument, ends here, so m is never dereferenced as
			// null.
			e.printStackTrace();
			return;
		}
		System.out.println(m.toString());	
	}
}
