/*
 * Creates a life item for the current level and moves it along with the camera; each item's X is
 * shifted by the camera movement before its own Move is called.
 */
package br.com.zalretix.kaosgame;

import java.util.ArrayList;

public class GerenciadorItem {

	private PrincipalActivity objClassePrincipal;
	private float camera_width;
	private float proporcaoTelaWidth;
	private float proporcaoTelaHeight;
	private int nivel;
	
	private ArrayList<ItemVida> arrayItem;
	
	public GerenciadorItem(PrincipalActivity ObjClassePrincipal) 
	{
		super();
		
		objClassePrincipal = ObjClassePrincipal;
		camera_width = objClassePrincipal.camera_width;
		nivel = objClassePrincipal.nivel;
		proporcaoTelaHeight = objClassePrincipal.proporcaoTelaHeight;
		proporcaoTelaWidth = objClassePrincipal.proporcaoTelaWidth;
		
		arrayItem = new ArrayList<ItemVida>();
		
		//Item de vida no primeiro nivel e nos niveis pares
		if(nivel == 1|| nivel%2 == 0)
		{
			arrayItem.add(new ItemVida(ObjClassePrincipal,objClassePrincipal.distanciaMaximaTela / 2.0f,objClassePrincipal.personagemPrincipal.getY() + 50));
		}
	}
	
	public void Move(float movimentoCamera)
	{
		for (ItemVida itemVida : arrayItem) 
    	{
    		itemVida.X = itemVida.X + movimentoCamera;
    		itemVida.Move();
    	}
	}
	
}
