/*
 * Keeps the list of weapons for the game screen, starting with one default Arma. Screen width,
 * level and scale factors are copied from the activity once, at construction, so later changes
 * there are not seen here.
 */
package br.com.zalretix.kaosgame;

import java.util.ArrayList;

public class GerenciadorArma {

	private PrincipalActivity objClassePrincipal;
	private float camera_width;
	private float proporcaoTelaWidth;
	private float proporcaoTelaHeight;
	private int nivel;
	
	private ArrayList<Arma> arrayArma;
	
	public GerenciadorArma(PrincipalActivity ObjClassePrincipal) {
		super();
		
		objClassePrincipal = ObjClassePrincipal;
		camera_width = objClassePrincipal.camera_width;
		nivel = objClassePrincipal.nivel;
		proporcaoTelaHeight = objClassePrincipal.proporcaoTelaHeight;
		proporcaoTelaWidth = objClassePrincipal.proporcaoTelaWidth;
		
		arrayArma = new ArrayList<Arma>();
		
		//Arma default
		arrayArma.add(new Arma());
	}
	
	public void AdicionarArma(String nomeArma)
	{
	}
}
