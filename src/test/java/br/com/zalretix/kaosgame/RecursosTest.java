/*
 * Compares each int constant of the R.java that aapt generates under target/aapt-gen with the
 * committed R class through reflection. One regex finds each static final class block, a second
 * finds each hex int field in it, and each field must exist in R$<type> with the same value.
 */
package br.com.zalretix.kaosgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The committed R.java must hold every id aapt gives for src/main/res, with the same value.
 */
public class RecursosTest {

	@Test
	public void committedRMatchesAapt() throws Exception {
		String gerado = new String(Files.readAllBytes(Paths.get("target/aapt-gen/br/com/zalretix/kaosgame/R.java")), "UTF-8");
		// [^}]* assumes the class bodies hold no nested braces. int[] fields do not match "int
		// (\w+)=" and so are not compared.
		Matcher tipo = Pattern.compile("static final class (\\w+) \\{([^}]*)\\}").matcher(gerado);
		int contados = 0;
		while (tipo.find()) {
			Matcher campo = Pattern.compile("int (\\w+)=(0x[0-9a-f]+);").matcher(tipo.group(2));
			while (campo.find()) {
				Class<?> classe = Class.forName(R.class.getName() + "$" + tipo.group(1));
				assertEquals(tipo.group(1) + "." + campo.group(1), Integer.decode(campo.group(2)),
						classe.getField(campo.group(1)).get(null));
				contados++;
			}
		}
		// Stops the test from passing when the regexes find nothing at all.
		assertTrue(contados > 0);
	}
}
