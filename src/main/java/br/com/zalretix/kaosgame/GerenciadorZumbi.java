/*
 * Keeps the pool of Zumbi enemies with a tick counter. AtualizarQuantidadeDeZumbi adds one Zumbi
 * when the list is under the cap and the counter has reached tempoCriarZumbi. MoverZumbis moves
 * every Zumbi and revives dead ones in place through ResetZumbi. Once more than 30 kills are
 * counted, new and revived Zumbis get a stronger attack and the cap rises.
 */
package br.com.zalretix.kaosgame;

import java.util.ArrayList;

public class GerenciadorZumbi{
	private int tempoCriarZumbi = 100;
	private int contadorTempoCriarZumbi = 100;
	private int quantidadeZumbisMortosNaTela = 0;
	public int quantidadeMaximaDeZumbisNaTela = 3;
	private int nivel = 1;
	public ArrayList<Zumbi> arrayZumbi = new ArrayList<Zumbi>();
	private PersonagemPrincipal personagemPrincipal;
	private PrincipalActivity objClassePrincipal;

	public GerenciadorZumbi(PrincipalActivity ObjClassePrincipal){
		personagemPrincipal = ObjClassePrincipal.personagemPrincipal;
		objClassePrincipal = ObjClassePrincipal;
		nivel = objClassePrincipal.nivel;
		// The cap stops at 7: nivel 3 gives 5, and nivel 6 gives 7.
		quantidadeMaximaDeZumbisNaTela = (nivel + 2 <= 7) ? nivel + 2 : 7;
		tempoCriarZumbi = 100 - (nivel * 5);
	}

	public final void CriarZumbi(int quantidadeDeZumbis){
		
		if(arrayZumbi==null)
			arrayZumbi = new ArrayList<Zumbi>();
		
		for (int i = 0; i < quantidadeDeZumbis; i++){
			float posicaoX = GetPosicaoXZumbi(i);
			Zumbi novoZumbi = new Zumbi(objClassePrincipal.GetContext(), personagemPrincipal, posicaoX);
			
			if(quantidadeZumbisMortosNaTela > 30){
				novoZumbi.AumentarAtaque();
				
				if(quantidadeMaximaDeZumbisNaTela < 5)
					quantidadeMaximaDeZumbisNaTela += 2; 
			}
			
			arrayZumbi.add(novoZumbi);
		}

	}

	private final float GetPosicaoXZumbi(int i){
		// Seven in ten spawns enter at camera_width + 200 * i, and the rest at -50 - 200 * i.
		return Math.random() > 0.3 ? objClassePrincipal.camera_width + (i * 200) :  -50 - (i * 200);
	}

	/**
	 * Detaches the Zumbi from scene layer 5, frees it and removes it by index, so every later item
	 * shifts down one slot.
	 */
	private final void RemoveZumbi(int item){
				
		if (arrayZumbi.get(item).vida <= 0)
			quantidadeZumbisMortosNaTela++;
		
		objClassePrincipal.scene.getChild(5).detachChild(arrayZumbi.get(item).asZumbi);
		arrayZumbi.get(item).Liberar();
		
		arrayZumbi.set(item, null);
		arrayZumbi.remove(item);
		
	}

	public final void MoverZumbis_OLD(float movimentoCamera){
		int quantidade = arrayZumbi.size();

		for (int i = 0; i < quantidade; i++){
			Zumbi zumbi = arrayZumbi.get(i);
			zumbi.Move(movimentoCamera);
			
			if (zumbi.zumbiMorto){
				RemoveZumbi(i);				
				quantidade--;
				// Stepping i back after a removal revisits the slot that the next Zumbi shifted
				// into.
				i--;
			}
		}

	}
	
	
	public final void MoverZumbis(float movimentoCamera){
		int quantidadeZumbisMortos = 0;
		for(Zumbi zumbi : arrayZumbi){
			zumbi.Move(movimentoCamera);
			
			if (zumbi.zumbiMorto){
				quantidadeZumbisMortos++;
				// Several dead Zumbis can be revived in one pass, as long as the counter stays at
				// or above tempoCriarZumbi after each 120 is taken off.
				if(contadorTempoCriarZumbi >= tempoCriarZumbi){
					contadorTempoCriarZumbi -=120;					
					ResetZumbi(zumbi);
				}
					
			}
				
		}
		
		if(quantidadeZumbisMortos > (quantidadeMaximaDeZumbisNaTela/2) & (contadorTempoCriarZumbi < 100))
			contadorTempoCriarZumbi = 100;
	}


	public final void ResetZumbi(Zumbi objetoZumbi){

		if (objetoZumbi.vida <= 0)
			quantidadeZumbisMortosNaTela++;
		
		// The same object is revived with 100 life, cleared flags, a new x and its old y.
		objetoZumbi.vida = 100;
		objetoZumbi.zumbiMorto = false;
		objetoZumbi.esconderZumbi = 0;
		objetoZumbi.zumbiAndando = false;
		objetoZumbi.zumbiAtacando = false;
		objetoZumbi.asZumbi.setPosition(GetPosicaoXZumbi(0), objetoZumbi.asZumbi.getY());
		objetoZumbi.asZumbi.setVisible(true);
								
		if(quantidadeZumbisMortosNaTela > 30){
			objetoZumbi.AumentarAtaque();
			if(quantidadeMaximaDeZumbisNaTela < 5)
				quantidadeMaximaDeZumbisNaTela += 2;
		}

	}

	public final void AtualizarQuantidadeDeZumbi(){
		if(contadorTempoCriarZumbi < 300)
			contadorTempoCriarZumbi++;

		// Example with tempoCriarZumbi 90: at 100 a Zumbi is added and the counter drops to -20,
		// so the next one needs 110 more ticks.
		if (arrayZumbi.size() < quantidadeMaximaDeZumbisNaTela 
				&& contadorTempoCriarZumbi >= tempoCriarZumbi){
			contadorTempoCriarZumbi -=120;
			CriarZumbi(1);
		}
	}
	
	public void PararZumbis(){
		for(Zumbi zumbi: arrayZumbi)
			zumbi.Parar();
	}

}
