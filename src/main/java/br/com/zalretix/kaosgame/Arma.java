/*
 * Holds one weapon's damage range, as floats, and its two shot counts.
 */
package br.com.zalretix.kaosgame;

public class Arma {

	public float danoMinimo = 40;
	public float danoMaximo = 140;
	public int quantidadeTiros = -1;
	public int quantidadeMaximaTiros = -1;
	
	public Arma() {
		super();
	}
	
}
