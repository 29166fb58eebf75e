/*
 * Contract the game activity provides to the engine classes: game state, screen and camera
 * measures, the AndEngine Engine and Scene, options and the main character. GerenciadorExplosao
 * also casts the implementation to an Android Context.
 */
package br.com.zalretix.engine;

import br.com.zalretix.kaosgame.Opcoes;
import br.com.zalretix.kaosgame.PersonagemPrincipal;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public interface IActivityGame {

	public boolean isMissaoCompleta() ;
	float getDistanciaMaximaTela();
	float getDistanciaTela();
	/**
	 * Added each frame to every active effect's X in GerenciadorExplosao.Move, so effects scroll
	 * with the camera.
	 */
	float getMovimentoCamera();
	void addDistanciaTela(float distancia);
	int getPontos();
	int addPontos(int pontos);
	int getNivel();
	float getVida();
	int getQuantidadeVidasExtra();
	PersonagemPrincipal getPersonagemPrincipal();
	boolean isTablet();

	Engine getEngine();
	Scene getScene();
	Opcoes getOpcoes();
	int getCamera_width();
	int getCamera_height();
	float getProporcaoTelaWidth();
	float getProporcaoTelaHeight();
	boolean isSmallScreen();

	boolean isDireita();
	boolean isEsquerda();



	void addVidaExtra();
	void AtualizaPlacar();
	void EfetuarDano(float dano);
	GerenciadorExplosao getGerenciadorExplosao();
	float getScreenDiagonalSize();

}
