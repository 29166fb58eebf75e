/*
 * Builds the player character from five AnimatedMultiSprite layers: body, arm, eye, muzzle flash
 * and blood splash. These are moved and flipped together, and the body sprite stands for the whole
 * entity's position and size. Move is called repeatedly with left/right input from the
 * IActivityGame host; it either moves the sprites or returns a camera shift, and it updates the
 * host's screen distance. EfetuarDano sets personagemFoiAtacado, which slows the next Move and
 * Andar before Move clears it. Atacar drives the arm's attack frames, and the atirando flag keeps
 * the walking animation from overwriting them.
 */
package br.com.zalretix.kaosgame;

import android.content.Context;
import android.os.Vibrator;

import br.com.zalretix.engine.AnimatedMultiSprite;
import br.com.zalretix.engine.IActivityGame;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

public class PersonagemPrincipal extends Entity {

	private AnimatedMultiSprite amsPersonagemCorpo, amsPersonagemBraco,
			amsPersonagemOlho, amsPersonagemTiro, amsEspirroSangue;
	private IActivityGame objClassePrincipal;
	public float velocidadePersonagemPrincipal = 8;
	private final int ATIRAR = 1;
	private final int ESFAQUEAR = 2;

	
	private Music musicTiro12, musicFacada;
	private boolean personagemFoiAtacado = false;
	private boolean andando = false;
	private boolean atirando = false;

	/**
	 * Counts Move calls since the last blood splash, capped at 100. EfetuarDano shows blood only
	 * once it exceeds 10, so no splash appears before the 11th Move.
	 */
	int contCiclosSemMostrarSangue = 0;

	public PersonagemPrincipal(IActivityGame ObjClassePrincipal) {

		objClassePrincipal = ObjClassePrincipal;
		// Sprites are created before the sounds; if loading a sound throws IOException, it is
		// logged and construction continues.
		CriarPersonagemPrincipal();

		MusicFactory.setAssetBasePath("sfx/");

		try {
			musicTiro12 = MusicFactory.createMusicFromAsset(objClassePrincipal
					.getEngine().getMusicManager(), (Context) ObjClassePrincipal,
					"tiro_9mm.ogg");
			musicTiro12.setLooping(false);
			musicTiro12.setVolume(1);

			musicFacada = MusicFactory.createMusicFromAsset(objClassePrincipal
					.getEngine().getMusicManager(), (Context) ObjClassePrincipal,
					"swords_x_2_hit_scrape_004.mp3");
			musicFacada.setLooping(false);
			musicFacada.setVolume(1);

		} catch (final IOException e) {
			Debug.e("Error", e);
		}
	}

	public float Move() {
		
	
		float movimentoCamera = 0;
		// When hit, speed is cut to 30%. For example, 8 × 0.3 = 2.4 with a width proportion of 1.
		float _velocidadePersonagem = velocidadePersonagemPrincipal;

		if (personagemFoiAtacado)
			_velocidadePersonagem *= 0.3f;
		if (contCiclosSemMostrarSangue < 100)
			contCiclosSemMostrarSangue++;

		// o personagem anda para esquerda
		if (objClassePrincipal.isEsquerda() && objClassePrincipal.getDistanciaTela() > -500) {
			// Turning to face left shifts all layers 40 px left; turning right shifts 40 px right.
			if (PersonagemOlhandoParaDireita()) {
				setPosition(getX() - 40, getY());
				setFlippedHorizontal(true);
			}
			// nao deixar o personagem ficar afunilado à esquerda
			if (getX() > objClassePrincipal.getCamera_width() * 0.2 || objClassePrincipal.getDistanciaTela() < -500 + (objClassePrincipal.getCamera_width() * 0.21)) 
				setPosition(getX() - _velocidadePersonagem, getY());
			else{

				if(objClassePrincipal.getDistanciaTela() > -500 + (objClassePrincipal.getCamera_width() * 0.21) ){
					movimentoCamera = _velocidadePersonagem;
				}
			}
		
			// Screen distance changes by the full speed whether the sprite or the camera moved.
			objClassePrincipal.addDistanciaTela(-1 * _velocidadePersonagem);
			
		}
		// o personagem anda para direita
		else if (objClassePrincipal.isDireita()) {
			if (!PersonagemOlhandoParaDireita()) {

				setPosition(getX() + 40, getY());
				setFlippedHorizontal(false);

			}
			// The right edge may advance until it reaches 75% of the camera width (600 px on 800),
			// or freely within 20% of the camera width from the maximum distance. Otherwise a
			// negative camera shift is returned.
			if (getX() + getWidth() < objClassePrincipal.getCamera_width() * 0.75 || objClassePrincipal.getDistanciaTela() > objClassePrincipal.getDistanciaMaximaTela()	- (objClassePrincipal.getCamera_width() * 0.2))
				setPosition(getX() + _velocidadePersonagem, getY());
			else
				movimentoCamera = -_velocidadePersonagem;

			objClassePrincipal.addDistanciaTela(_velocidadePersonagem);
		}
		if (!objClassePrincipal.isDireita() && !objClassePrincipal.isEsquerda()) {
			andando = false;
			amsPersonagemCorpo.StopAnimation(1);
			// An attack animation still playing on the arm is not cut off when the character
			// stops.
			if (!atirando)
				amsPersonagemBraco.StopAnimation(1);
		} else
			Andar();
		// The hit flag lasts only one Move cycle, so the slowdown needs EfetuarDano to be called
		// again each cycle.
		personagemFoiAtacado = false;
		return movimentoCamera;
	}

	public boolean PersonagemOlhandoParaDireita() {
		if (!amsPersonagemCorpo.isFlippedHorizontal())
			return true;
		return false;
	}
	
	public void Esfaquear() {
		Atacar(ESFAQUEAR);
	}

	public void Atirar() {
		Atacar(ATIRAR);
	}

	public void Atacar(final int _tipoAtaque) {
		atirando = true;
		int inicioAnimacao, finalAnimacao;

		// Arm frames 9–14 in strPersonagemArm are the shot, and 15–18 are the stab; walking uses
		// 0–8.
		if (_tipoAtaque == ATIRAR) {
			inicioAnimacao = 9;
			finalAnimacao = 14;

			objClassePrincipal.getGerenciadorExplosao().EspirrarMunicaoArma(
					getX() + 30, getY() + 30, PersonagemOlhandoParaDireita());

			if (objClassePrincipal.getOpcoes().efeitos_sonoros) {
				musicTiro12.play();
			}

		} else {
			inicioAnimacao = 15;
			finalAnimacao = 18;

			if (objClassePrincipal.getOpcoes().efeitos_sonoros) {
				musicFacada.play();
			}

		}
		amsPersonagemBraco.Animate(inicioAnimacao, finalAnimacao, 0.1f,
				new AnimatedMultiSprite.IAnimationListener() {

					@Override
					public void onAnimationEnd() {

						// After an attack, the arm returns to the walk cycle or to its still
						// frame, depending on whether the character is walking.
						atirando = false;

						if (andando) {
							amsPersonagemBraco.Animate(0, 8);
						} else {
							amsPersonagemBraco.StopAnimation(1);
						}
					}
				});

		if (_tipoAtaque == ATIRAR) {
			amsPersonagemTiro.setVisible(true);
			// Repositions at the current spot so the flash, now visible, gets its facing-dependent
			// offset from setPosition.
			setPosition(amsPersonagemCorpo.getX(), amsPersonagemCorpo.getY());

			amsPersonagemTiro.Animate(0, 2, 0.1f, new AnimatedMultiSprite.IAnimationListener() {

				@Override
				public void onAnimationEnd() {
					amsPersonagemTiro.setVisible(false);

				}
			});

		}

	}

	public void Andar() {
		float _velocidadeCorpo;
		if (personagemFoiAtacado)
			_velocidadeCorpo = 0.09f; 
		else
			_velocidadeCorpo = 0.03f;  

		// The body animation restarts only when walking starts or its speed value changes, so
		// calling this every Move does not reset the frames. A hit uses 0.09 instead of 0.03.
		if (!andando
				|| _velocidadeCorpo != amsPersonagemCorpo.getVelocidadeAnimacao()) {
			amsPersonagemCorpo.Animate(0, 8, _velocidadeCorpo);

			andando = true;
		}

		// personagem nao pode estar atirando ou virar braço por causa da animacao de andar
		if (!atirando) {
			float velocidadeBraco;

			if (personagemFoiAtacado)
				velocidadeBraco = 0.08f; 
			else
				velocidadeBraco = 0.04f;

			if (!amsPersonagemBraco.isAnimationRunning()
					|| velocidadeBraco != amsPersonagemBraco
							.getVelocidadeAnimacao())
				amsPersonagemBraco.Animate(0, 8, velocidadeBraco);
		}

	}

	/**
	 * Same as PausarPersonagem, except that the eye keeps animating.
	 */
	public void Parar() {
		atirando = false;
		andando = false;
		amsPersonagemCorpo.StopAnimation(1);
		amsPersonagemBraco.StopAnimation(1);
	}

	public void PausarPersonagem() {
		atirando = false;
		andando = false;
		amsPersonagemCorpo.StopAnimation(1);
		amsPersonagemBraco.StopAnimation(1);
		amsPersonagemOlho.StopAnimation(0);
	}

	public void AtivarPersonagem() {
		// Restarts the eye animation with the same arguments used when the sprites were created.
		amsPersonagemOlho.Animate(0, 2, 0.1f, 35);
	}

	public void EfetuarDano(float dano) {
		personagemFoiAtacado = true;
		// Damage is always forwarded to the host; the blood effect below is throttled by
		// contCiclosSemMostrarSangue.
		objClassePrincipal.EfetuarDano(dano);

		if (contCiclosSemMostrarSangue > 10) {
			objClassePrincipal.getGerenciadorExplosao().CriarExplosaoSangue(
					getX() + 50, getY() + 25);
			contCiclosSemMostrarSangue = 0;

			amsEspirroSangue.setVisible(true);
			setPosition(amsPersonagemCorpo.getX(), amsPersonagemCorpo.getY());

			amsEspirroSangue.Animate(0, 1, 0.1f, new AnimatedMultiSprite.IAnimationListener() {

				@Override
				public void onAnimationEnd() {
					amsEspirroSangue.setVisible(false);

				}
			});
		}
		// Vibrates for 10 ms on each hit while life is in the range (0, 40].
		if (objClassePrincipal.getVida() <= 40 && objClassePrincipal.getVida() > 0) {
			((Vibrator) ((Context) objClassePrincipal)
					.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(10);
		}
	}

	private void CriarPersonagemPrincipal() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Imagens do personagem principal

		String[] strPersonagemCorpo = { "personagem/ze_01.png",
				"personagem/ze_02.png", "personagem/ze_03.png",
				"personagem/ze_04.png", "personagem/ze_05.png",
				"personagem/ze_06.png", "personagem/ze_07.png",
				"personagem/ze_08.png", "personagem/ze_09.png" };

		String[] strPersonagemBraco = { "personagem/ze_braco_01.png",
				"personagem/ze_braco_02.png", "personagem/ze_braco_03.png",
				"personagem/ze_braco_04.png", "personagem/ze_braco_05.png",
				"personagem/ze_braco_06.png", "personagem/ze_braco_07.png",
				"personagem/ze_braco_08.png", "personagem/ze_braco_09.png",
				"personagem/ze_braco_14.png", "personagem/ze_braco_15.png",
				"personagem/ze_braco_15.png", "personagem/ze_braco_15.png",
				"personagem/ze_braco_15.png", "personagem/ze_braco_16.png",
				"personagem/ze_braco_11.png", "personagem/ze_braco_10.png",
				"personagem/ze_braco_13.png", "personagem/ze_braco_13.png",
				"personagem/ze_braco_20.png", "personagem/ze_braco_21.png",
				"personagem/ze_braco_22.png" };

		String[] strPersonagemOlho = { "personagem/ze_olho_01.png",
				"personagem/ze_olho_02.png", "personagem/ze_olho_03.png" };

		String[] strPersonagemTiro = { "personagem/tiro_01_01.png",
				"personagem/tiro_01_02.png", "personagem/tiro_01_03.png" };

		// Y is 188 scaled by the screen height proportion; all layers start at x = -10.
		final float personagemPositionY = 188 * objClassePrincipal
				.getProporcaoTelaHeight();

		amsPersonagemCorpo = new AnimatedMultiSprite(-10, personagemPositionY,
				(BaseGameActivity) objClassePrincipal, strPersonagemCorpo);
		amsPersonagemCorpo.Animate(0, 8, 0.03f);

		amsPersonagemBraco = new AnimatedMultiSprite(-10, personagemPositionY,
				(BaseGameActivity) objClassePrincipal, strPersonagemBraco);
		amsPersonagemBraco.Animate(0, 8, 0.03f);

		amsPersonagemOlho = new AnimatedMultiSprite(-10, personagemPositionY,
				(BaseGameActivity) objClassePrincipal, strPersonagemOlho);
		amsPersonagemOlho.Animate(0, 2, 0.1f, 35);

		// The flash and blood layers add the body width to their starting Y; setPosition overrides
		// both positions when they become visible.
		amsPersonagemTiro = new AnimatedMultiSprite(-10, personagemPositionY
				+ amsPersonagemCorpo.getWidth(),
				(BaseGameActivity) objClassePrincipal, strPersonagemTiro);
		amsPersonagemTiro.setVisible(false);

		amsEspirroSangue = new AnimatedMultiSprite(-10, personagemPositionY
				+ amsPersonagemCorpo.getWidth(),
				(BaseGameActivity) objClassePrincipal, new String[] {
						"sangue_espirro2_otimizado.png",
						"sangue_espirro_otimizado.png" });
		amsEspirroSangue.setVisible(false);

		// Tablets scale four layers by 1.6 and small screens by 0.6; the blood layer is never
		// scaled.
		if (objClassePrincipal.isTablet()) {
			amsPersonagemCorpo.setScale(1.6F);
			amsPersonagemBraco.setScale(1.6F);
			amsPersonagemOlho.setScale(1.6F);
			amsPersonagemTiro.setScale(1.6F);
		} else if (objClassePrincipal.isSmallScreen()) {
			amsPersonagemCorpo.setScale(0.6F);
			amsPersonagemBraco.setScale(0.6F);
			amsPersonagemOlho.setScale(0.6F);
			amsPersonagemTiro.setScale(0.6F);
		}

		// Body and arm go into scene child 6, while eye, flash and blood go into child 7, drawn
		// after it.
		objClassePrincipal.getScene().getChild(6).attachChild(amsPersonagemCorpo);
		objClassePrincipal.getScene().getChild(6).attachChild(amsPersonagemBraco);
		objClassePrincipal.getScene().getChild(7).attachChild(amsPersonagemOlho);
		objClassePrincipal.getScene().getChild(7).attachChild(amsPersonagemTiro);
		objClassePrincipal.getScene().getChild(7).attachChild(amsEspirroSangue);

		// Speed scales with screen width, so a proportion of 0.5 turns 8 into 4 per Move.
		velocidadePersonagemPrincipal *= objClassePrincipal
				.getProporcaoTelaWidth();

	}

	public void setFlippedHorizontal(boolean FlippedHorizontal) {
		amsPersonagemCorpo.setFlippedHorizontal(FlippedHorizontal);
		amsPersonagemBraco.setFlippedHorizontal(FlippedHorizontal);
		amsPersonagemOlho.setFlippedHorizontal(FlippedHorizontal);
		amsPersonagemTiro.setFlippedHorizontal(FlippedHorizontal);
	}

	/**
	 * Overrides Entity positioning: only the sprite layers move, so getX and getY read back the
	 * body sprite.
	 */
	public void setPosition(float x, float y) {
		amsPersonagemCorpo.setPosition(x, y);
		amsPersonagemBraco.setPosition(x, y);
		amsPersonagemOlho.setPosition(x, y);

		// distancia da arma a boca depende do tipo de celular
		if (amsPersonagemTiro.isVisible()) {
			float distanciaExplosaoTiro;
			if (objClassePrincipal.isTablet()) {
				distanciaExplosaoTiro = -32;
			} else if (objClassePrincipal.isSmallScreen())
				distanciaExplosaoTiro = 40;
			else
				distanciaExplosaoTiro = 13;

			if (PersonagemOlhandoParaDireita()) {
				amsPersonagemTiro.setPosition(x + amsPersonagemBraco.getWidth()
						- distanciaExplosaoTiro, 48 + y);
			} else {
				amsPersonagemTiro.setPosition(x - amsPersonagemTiro.getWidth()
						+ distanciaExplosaoTiro, 48 + y);
			}

		}

		if (amsEspirroSangue.isVisible()) {

			if (PersonagemOlhandoParaDireita()) {
				amsEspirroSangue.setPosition(15 + x, y + 50);
			} else {
				amsEspirroSangue.setPosition(35 + x, y + 50);
			}

		}
	}
	public boolean isAnimationRunning(){
		return amsPersonagemCorpo.isAnimationRunning();
	}
	/**
	 * Flash and blood layers are left alone; their own animation listeners hide them.
	 */
	public void setVisible(boolean visible) {
		amsPersonagemCorpo.setVisible(visible);
		amsPersonagemBraco.setVisible(visible);
		amsPersonagemOlho.setVisible(visible);
	}

	public float getX() {
		return amsPersonagemCorpo.getX();
	}

	public float getY() {
		return amsPersonagemCorpo.getY();
	}

	public float getHeight() {
		return amsPersonagemCorpo.getHeight();
	}

	public float getHeightScaled() {
		return amsPersonagemCorpo.getHeightScaled();
	}

	public float getWidth() {
		return amsPersonagemCorpo.getWidth();
	}

	public float getWidthScaled() {
		return amsPersonagemCorpo.getWidthScaled();
	}

	public boolean isVisible() {
		return amsPersonagemCorpo.isVisible();
	}

}
