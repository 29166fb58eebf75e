/*
 * Spawns, moves and recycles enemies picked at random from three villain classes, and paces
 * creation with one tick counter that every method shares. AtualizarQuantidadeDeZumbi advances the
 * counter and adds one villain while the list is below the level cap. MoverZumbis moves living
 * villains and passes at most one dead villain per call to ResetZumbi. ResetZumbi respawns that
 * villain or, every (12 + nivel) kills, pauses generation by pushing the counter negative.
 * CriarZumbi creates arrayVilao, so it must run before the other methods touch the list.
 */
package br.com.zalretix.kaosgame;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GerenciadorVilao {
	private int tempoCriarZumbi = 100;
	private int contadorTempoCriarZumbi = 100;
	private int quantidadeZumbisMortosNaTela = 0;
	public ArrayList<IVilao> arrayVilao;
	public int quantidadeMaximaDeZumbisNoNivel = 3;
	public final int quantidadeMaximaDeZumbisNoJogo = 10;
	private int nivel = 1;
	boolean pausaGeracaoViloes = false;
	private PersonagemPrincipal personagemPrincipal;

	private PrincipalActivity objClassePrincipal;
	ArrayList<Class<? extends Vilao>> arrayTipoDeVilao;

	public GerenciadorVilao(PrincipalActivity ObjClassePrincipal) {
		personagemPrincipal = ObjClassePrincipal.personagemPrincipal;
		objClassePrincipal = ObjClassePrincipal;
		nivel = objClassePrincipal.nivel;
		
		arrayTipoDeVilao = new ArrayList<Class<? extends Vilao>>();
		arrayTipoDeVilao.add(VilaoZumbiVerde.class);
		arrayTipoDeVilao.add(VilaoZumbiCinza.class);
		arrayTipoDeVilao.add(VilaoZumbiVerdeDoChao.class);
		
		
		// Higher levels spawn faster: nivel 3 gives 100 - 15 = 85 ticks.
		tempoCriarZumbi = 100 - (nivel * 5);
		// For example, nivel 3 gives 5 and nivel 6 (6 + 4 = 10) gives 8, while from nivel 7 on the
		// cap is the game maximum of 10.
		quantidadeMaximaDeZumbisNoNivel = (nivel + 4 <= quantidadeMaximaDeZumbisNoJogo) ? nivel + 2 : quantidadeMaximaDeZumbisNoJogo;
	}
	
	

	public final void CriarZumbi(int quantidadeDeZumbis) {

		if (arrayVilao == null)
			arrayVilao = new ArrayList<IVilao>();


		
		BitmapTextureAtlas btaSangueChao = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
		TextureRegion trSangueChao = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaSangueChao, objClassePrincipal, "sangue_chao_otimizado.png", 0, 0);
		objClassePrincipal.getEngine().getTextureManager().loadTexture(btaSangueChao);
		
		
		int quantidadeViloes = arrayTipoDeVilao.size() - 1;
		for (int i = 0; i < quantidadeDeZumbis; i++) {
			float posicaoX = GetPosicaoXZumbi(i);
			
			
			// Rounding 2 * random() yields 0, 1 or 2, with the middle type about half the time and
			// each end about a quarter; the clamp keeps the index inside the list.
			int itemSelecionado = (int)Math.round(quantidadeViloes * Math.random());
			if(itemSelecionado > quantidadeViloes)
				itemSelecionado = quantidadeViloes;
			
			Hashtable<String, TiledTextureRegion > htTexturas = new Hashtable<String, TiledTextureRegion >();

			try
			{
				Class<? extends Vilao> tipoVilao = arrayTipoDeVilao.get(itemSelecionado);
				TiledTextureRegion ttrVilao = null;
				if(htTexturas.containsKey(tipoVilao.getName()))
					ttrVilao = htTexturas.get(tipoVilao.getName());
				
				// Instancia o tipo de vilão sorteado pelo seu primeiro construtor
				IVilao novoVilao = IVilao.class.cast(tipoVilao.getConstructors()[0].newInstance(objClassePrincipal.GetContext(), personagemPrincipal, posicaoX, trSangueChao, ttrVilao));

				
				
				arrayVilao.add(novoVilao);
				
				if(!htTexturas.containsKey(tipoVilao.getName()))
						htTexturas.put(tipoVilao.getName(), novoVilao.getTiledTextureRegionVilao());
				
				objClassePrincipal.scene.getChild(4).attachChild(novoVilao);
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
			}
			catch (InstantiationException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (InvocationTargetException e)
			{
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * Seven times in ten the villain starts right of the screen, 200 apart per index plus up to 50
	 * at random; otherwise it starts at -100 - 100 * i. With camera_width 800 and i = 1 that is
	 * 1010 to 1060, or -200.
	 */
	private final float GetPosicaoXZumbi(int i) {

		return (Math.random() > 0.3) ? (objClassePrincipal.camera_width + 10)
				+ (i * 200) + (float) (50 * Math.random()) : -100 - (i * 100);
	}

	public final void MoverZumbis(float movimentoCamera) {
		int quantidadeZumbisMortos = 0;
		boolean criouNovoZumbi = false;
		for (IVilao zumbi : arrayVilao) {
			
			// After one dead villain is respawned, later dead ones in the same pass take the else
			// branch, so they are moved and not counted.
			if(!criouNovoZumbi & zumbi.isZumbiMorto()){
				quantidadeZumbisMortos++;
				
				if (contadorTempoCriarZumbi >= tempoCriarZumbi) {
					contadorTempoCriarZumbi -= 120;
					ResetZumbi(zumbi);
					criouNovoZumbi = true;
				}
					
			}else{
				zumbi.Move(movimentoCamera);
			}
				
		}

		// If more than half the cap is dead (integer division, so more than 2 for a cap of 5) and
		// generation isn't paused, the counter jumps to 100. That value reaches tempoCriarZumbi on
		// every level of 0 or more, so the next pass can respawn at once.
		if (quantidadeZumbisMortos > (quantidadeMaximaDeZumbisNoNivel / 2)
				& (contadorTempoCriarZumbi < 100) & !pausaGeracaoViloes)
			contadorTempoCriarZumbi = 100;
	}

	public final void ResetZumbi(IVilao vilao) {
		
		if (vilao.isZumbiMorto()) {
			
			if(vilao.getVida() <= 0)
				quantidadeZumbisMortosNaTela++;
			
			// A cada (12 + nivel) mortes a geração de vilões é pausada
			if(quantidadeZumbisMortosNaTela % (12 + nivel) ==0){
				pausaGeracaoViloes = true;
				contadorTempoCriarZumbi = -80;				
			}else{
				pausaGeracaoViloes = false;
				
				
				vilao.ResetVilao(GetPosicaoXZumbi(0));
				
				// After 30 kills on levels below 5, each respawn strengthens the villain, and a
				// cap under 5 grows by 2, so 3 becomes 5.
				if (quantidadeZumbisMortosNaTela > 30 & nivel < 5) {
					vilao.AumentarAtaque();
					
					if (quantidadeMaximaDeZumbisNoNivel < 5)
					quantidadeMaximaDeZumbisNoNivel += 2;
				}
							
			}

		}

	}

	/**
	 * arrayVilao must already exist. Example with tempoCriarZumbi 85: at 100 a villain is created
	 * and the counter drops to -20, so the next one needs 105 more ticks.
	 */
	public final void AtualizarQuantidadeDeZumbi() {
		if (contadorTempoCriarZumbi < 300)
			contadorTempoCriarZumbi++;

		
		if (arrayVilao.size() < quantidadeMaximaDeZumbisNoNivel
				&& contadorTempoCriarZumbi >= tempoCriarZumbi){
		
				contadorTempoCriarZumbi -=120;
				CriarZumbi(1);
			
		}
	}

	public void PararZumbis() {
		for (IVilao vilao : arrayVilao)
			vilao.Parar();
	}
}
