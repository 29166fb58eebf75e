/*
 * Declares one no-argument method, gerarExcecao, for implementing classes to supply.
 */
package br.com.zalretix.kaosgame;

public interface IRankException {
	
	void gerarExcecao();
	
}
