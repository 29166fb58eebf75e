/*
 * A ground-level enemy built on Vilao. The constructor scales the inherited sprite by screen class
 * and lines its bottom up with the main character's bottom. The overrides supply its sprite sheet,
 * its animation frame ranges and its movement tolerance. Respawning takes two steps: ResetVilao
 * places the sprite at a random on-screen x with a dust explosion and a looping rise animation,
 * then a one-second scene timer finishes through the superclass reset.
 */
package br.com.zalretix.kaosgame;

import android.content.Context;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class VilaoZumbiVerdeDoChao extends Vilao implements IVilao {


	/**
	 * World x of the pending respawn spot, which is the screen x plus getDistanciaTela at reset
	 * time; it is cleared to zero when the timer fires.
	 */
	public float pontoDeResetComDelay = 0;
	
	public VilaoZumbiVerdeDoChao(PrincipalActivity ObjClassePrincipal,
			PersonagemPrincipal personagemPrincipal, float x , TextureRegion trSangueChao, 
			TiledTextureRegion ttrVilao) {
		super(ObjClassePrincipal, personagemPrincipal, x, trSangueChao, ttrVilao);
		
		// Tablet gives 1.6, small screen gives 0.6, anything else gives 1; tablet is checked
		// first, so it wins if both report true.
		float scale = 1;
		if (ObjClassePrincipal.isTablet())
			scale = 1.6f;
		else if (ObjClassePrincipal.isSmallScreen()) 
			scale = 0.6f;
		asZumbi.setScale(scale);
		
		// Puts the zombie's bottom on the character's bottom, so it must come after setScale,
		// because it reads the scaled height.
		float y = personagemPrincipal.getY() + personagemPrincipal.getHeightScaled() - asZumbi.getHeightScaled();
		asZumbi.setPosition(asZumbi.getX(), y);
	}
	
	@Override
	public TiledTextureRegion getTiledTextureRegionVilao()
	{
		// Builds the 9x3 tile sheet only when none was passed in or built before, then reuses the
		// cached region.
		if (ttrVilao==null) {
			BitmapTextureAtlas btaVilao = new BitmapTextureAtlas(1024, 512, TextureOptions.DEFAULT);
			ttrVilao	=   BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(btaVilao,(Context)objClassePrincipal, "zombie_4psd_otimizado.png", 0, 0 , 9, 3);
		    objClassePrincipal.getEngine().getTextureManager().loadTexture(btaVilao); 
		}

		return ttrVilao;
	}
	
	
	@Override
	public void Move(float movimentoCamera) {
		// Picks a larger negative tolerance when the zombie is right of the character than when it
		// is left, and the shared movement then runs with it.
		if (asZumbi.getX() > objPersonagemPrincipal.getX()) {
			tolerancia_diferenca = -30;
		} else {
			tolerancia_diferenca = -10;
		}


		super.Move(movimentoCamera);
	}
	
	@Override
	public void animePlayAndar() {
		// Walk loop over frames 0 to 11, one 100 ms duration per frame.
		asZumbi.animate(new long[]{100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100}, 0, 11, true);
	}
	
	@Override
	public void animePlayAtacar() {
		// Attack loop over frames 12 to 16.
		asZumbi.animate(new long[]{100, 100, 100, 100, 100}, 12, 16, true);
	}
	
	@Override
	public void animePlayMorrer() {
		// Plays death frames 17 to 24 once, with no loop, then sets esconderZumbi to 1 when they
		// end.
		asZumbi.animate(new long[]{100, 100, 100, 100, 100, 100, 100, 100}, 17, 24, 0, new AnimatedSprite.IAnimationListener() {
		    @Override
		    public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
		    	esconderZumbi = 1;
		    }
		});
	}
	
	
	@Override
	public void ResetVilao(float positionX)
	{

		// Random x between 10% and 90% of the camera width; for example, a width of 800 gives 720
		// minus up to 640, so 80 to 720.
		float posicaoNova =  objClassePrincipal.getCamera_width() * 0.9f 
				- (objClassePrincipal.getCamera_width() * 0.8f * (float)Math.random()) ;

		objClassePrincipal.getGerenciadorExplosao().CriarExplosaoPoeira(posicaoNova, objPersonagemPrincipal.getY() + (objPersonagemPrincipal.getHeightScaled()*0.8f));
 
		asZumbi.setPosition(posicaoNova, asZumbi.getY());
		// Rise loop over frames 25 and 26 while vilaoNascendo is set.
		asZumbi.animate(new long[]{100, 100}, 25, 26, true);
		
		asZumbi.setVisible(true);
		zumbiMorto = false;
		vilaoNascendo = true;
		// Saves the spot in world terms so the screen scrolling during the delay can be subtracted
		// later.
		pontoDeResetComDelay = objClassePrincipal.getDistanciaTela()+posicaoNova;

		// Conclui o reset depois de 1 segundo, compensando o deslocamento da tela nesse intervalo
		// The scene's timer runs on the engine's update thread, like the zombie's other moves.
		objClassePrincipal.getScene().registerUpdateHandler(new TimerHandler(1, false, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				objClassePrincipal.getScene().unregisterUpdateHandler(pTimerHandler);
		  		// Turns the spot back into screen space; if the screen scrolled 50 during the
		  		// second, x_new is posicaoNova minus 50.
		  		float x_new = pontoDeResetComDelay - objClassePrincipal.getDistanciaTela();
		  		pontoDeResetComDelay = 0;
		  		vilaoNascendo = false;
		  		ResetVilaoFinal(x_new);
			}
		}));
	}
	
	/**
	 * Lets the timer callback reach the superclass reset, since a plain ResetVilao call there
	 * would run this override again.
	 */
	private void ResetVilaoFinal(float positionX) {
		super.ResetVilao(positionX);
	}



}
