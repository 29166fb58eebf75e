/*
 * Contract that GerenciadorVilao uses to move, damage, stop, reset and strengthen villains, and to
 * read the tiled texture it stores per villain class.
 */
package br.com.zalretix.kaosgame;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public interface IVilao extends IEntity{
	void EfetuarDano(float dano);
	void Parar();
	boolean isZumbiMorto();
	void Morrer();
	float getHeight();
	float getVida();
	void Move(float movimentoCamera);
	void ResetVilao(float posicaoX);
	void AumentarAtaque();
	TiledTextureRegion getTiledTextureRegionVilao();
	@Override
	void setScale(float fatorEscala);
}
