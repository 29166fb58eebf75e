/*
 * Runs one zombie enemy. The constructor builds its sprite, its ground blood sprite and its health
 * bar on the scene layers, and scales speed, damage and health by level. Move is called repeatedly
 * with the camera shift; it scrolls the zombie, walks it toward the player and bites while in
 * reach. EfetuarDano lowers health, and at zero Morrer starts the death animation, whose end sets
 * esconderZumbi to 1. Move then blinks the sprite until esconderZumbi reaches 6 and marks the
 * zombie dead. Subclasses swap the texture, scale, offsets and frames but keep this flow.
 */
package br.com.zalretix.kaosgame;

import android.content.Context;

import br.com.zalretix.engine.IActivityGame;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;

public class Vilao extends Entity implements IVilao{

	//--------- Atributos ---------//
	protected IActivityGame objClassePrincipal;
	protected PersonagemPrincipal objPersonagemPrincipal;
	public AnimatedSprite asZumbi;
	public TiledTextureRegion ttrVilao;

	public float vida = 120;
	public float vidaTotal = 120;
	public boolean zumbiMorto = false;
	public boolean zumbiAtacando = false;
	public boolean zumbiAndando = false;
	public boolean vilaoNascendo = false;
	public float velocidadeZumbi = 3;
	public float danoAtaque = 0.2F;

	/**
	 * Hit blood counter: EfetuarDano sets it to 1, and Move raises it each call until it passes
	 * 50, then resets it to 0.
	 */
	protected int exibeSangue = 0;
	/**
	 * Extra bite reach for Move, scaled by the screen width ratio; it is 0 here, and
	 * VilaoZumbiVerde sets it negative.
	 */
	protected float tolerancia_diferenca = 0;
	protected float AjusteStatusVidaY = 20;
	protected float AjusteStatusVidaX = 15;
	protected float AjusteSangueChaoY = 55;
	protected float AjusteSangueChaoX = 40;

	/**
	 * Death phase: 0 while alive, 1 once the death animation ends or Parar runs on a dead zombie,
	 * then raised on each blink; at 6 the zombie is hidden and dead.
	 */
	public int esconderZumbi = 0;
	private int alterarAlpha = 0;

	private boolean aumentouAtaque = false;

	/*SpriteSangue*/
	protected BitmapTextureAtlas btaSangue;
	protected TextureRegion trSangue;
	protected Sprite spriteSangue;
	public Sprite spriteSangueChao;

	/*Status de vida*/
	private Rectangle recFundoStatusVida;
	private Rectangle recStatusVida;

	private Music musicCabecaEstourando;

	public Vilao(IActivityGame ObjClassePrincipal, PersonagemPrincipal PersonagemPrincipal, float x, TextureRegion trSangueChao, TiledTextureRegion ttrVilao){
		this.objPersonagemPrincipal = PersonagemPrincipal;
		this.objClassePrincipal = ObjClassePrincipal;

		float y = this.objPersonagemPrincipal.getY() + 58;

		// This assigns the parameter, not the field. The getter is virtual, so a subclass sheet
		// loads here, and objClassePrincipal must already be set.
		ttrVilao = (ttrVilao == null) ? getTiledTextureRegionVilao() : ttrVilao;

		this.asZumbi = new AnimatedSprite(x, y, ttrVilao);

		float proporcao = 1.0f;

		if(ObjClassePrincipal.isTablet()){
			proporcao = 1.6f;
			AjusteSangueChaoY = 48;
		}else if(ObjClassePrincipal.isSmallScreen()){
			proporcao = 0.6f;
			AjusteSangueChaoY = 34;
			AjusteStatusVidaY = -20;
		}

		this.asZumbi.setScale(3*proporcao);
		this.spriteSangueChao = new Sprite(0, 0, trSangueChao);
		this.spriteSangueChao.setVisible(false);
		this.spriteSangueChao.setScale(1.0f*proporcao);

		// Blood is attached to layer 4 before the zombie, so the zombie draws over it; the health
		// bars go on layer 5.
		this.objClassePrincipal.getScene().getChild(4).attachChild(this.spriteSangueChao);
		this.objClassePrincipal.getScene().getChild(4).attachChild(this.asZumbi);


		// The 54 by 9 backdrop, offset by 2, leaves a 2 unit dark border around the 50 by 5 bar.
		this.recFundoStatusVida = new Rectangle(x-2, y-30-2, 54, 9);
		this.recFundoStatusVida.setColor(0, 0, 0, 0.5f);
		this.recFundoStatusVida.setVisible(false);
		this.objClassePrincipal.getScene().getChild(5).attachChild(this.recFundoStatusVida);

		this.recStatusVida = new Rectangle(x, y-30, 50, 5);
		this.recStatusVida.setColor(0, 1, 0);
		this.recStatusVida.setVisible(false);
		this.objClassePrincipal.getScene().getChild(5).attachChild(this.recStatusVida);

		// At level 10 with width ratio 1, speed falls between 2.5 and 5, damage is 0.15 + 0.4 =
		// 0.55, and health is 120 + 50 = 170.
		this.velocidadeZumbi = (float) (1.5 + Math.random()*2.5 + this.objClassePrincipal.getNivel()*0.10f);
		this.velocidadeZumbi *= this.objClassePrincipal.getProporcaoTelaWidth();
		this.danoAtaque = 0.15f + (this.objClassePrincipal.getNivel()*0.04f);
		this.vida += this.objClassePrincipal.getNivel()*5;

		// The caps apply after the level bonus, so 0.55 damage becomes 0.25. vidaTotal is read
		// afterwards, so the bar ratio starts at 1.
		this.AplicarLimites();

		this.vidaTotal = this.vida;

		MusicFactory.setAssetBasePath("sfx/");

		try {
			this.musicCabecaEstourando = MusicFactory.createMusicFromAsset(this.objClassePrincipal.getEngine().getMusicManager(), (Context) ObjClassePrincipal, "water_movement_fast_004.ogg");
			this.musicCabecaEstourando.setLooping(false);
			this.musicCabecaEstourando.setVolume(1.0F);
		} catch (final IOException e) {
			Debug.e("Error", e);
		}
	}

	public void Move(float movimentoCamera){
		if(this.vilaoNascendo){
			this.asZumbi.setPosition(this.asZumbi.getX()+movimentoCamera, this.asZumbi.getY());
		}
		else
		{
			//Alterando o tempo de exibicao do sangue
			if(this.exibeSangue > 0){
				this.exibeSangue ++;

				if(exibeSangue > 50){
					this.exibeSangue = 0;
				}
			}

			// At phase 6 the zombie stays hidden and reports dead, and its ground blood hides with
			// it.
			if(this.esconderZumbi >= 6){
				this.zumbiMorto = true;
				this.asZumbi.setVisible(false);
				this.spriteSangueChao.setVisible(false);
			}
			else
			{
				this.asZumbi.setPosition(this.asZumbi.getX()+movimentoCamera, this.asZumbi.getY());
				if(this.spriteSangueChao.isVisible()){
					this.spriteSangueChao.setPosition(this.spriteSangueChao.getX()+movimentoCamera, this.spriteSangueChao.getY());
				}
				if(this.vida <= 0){

					// The blink waits for phase 1. From there, 5 toggles of 8 calls each (40
					// calls) reach 6, leaving the sprite hidden.
					if(this.esconderZumbi > 0){

						this.alterarAlpha ++;

						if(this.alterarAlpha >= 8){
							this.alterarAlpha = 0;
							this.asZumbi.setVisible(!this.asZumbi.isVisible());
							this.esconderZumbi ++;
						}
					}
				}
				else
				{
					this.asZumbi.setFlippedHorizontal((this.asZumbi.getX()<this.objPersonagemPrincipal.getX()));

				float distancia = 0;

				if(this.asZumbi.getX() > this.objPersonagemPrincipal.getX()){
					distancia = this.asZumbi.getX() - this.objPersonagemPrincipal.getX();
				}else{
					distancia = this.objPersonagemPrincipal.getX() - this.asZumbi.getX();
				}

				// A zombie more than 1.1 camera widths away and off screen is set to phase 6; the
				// next Move call removes it.
				if(distancia > this.objClassePrincipal.getCamera_width()*1.1f && !(this.asZumbi.getX() >=0 && this.asZumbi.getX() <= this.objClassePrincipal.getCamera_width())){
					this.esconderZumbi = 6;
				}

				/*A formula atual: quando o zumbi esta a esquerda: 20. Quando a direita 95*/
				float tolerancia = 20;

				if(this.asZumbi.getX() > this.objPersonagemPrincipal.getX()){
					tolerancia = 95;
				}

					tolerancia *= this.objClassePrincipal.getProporcaoTelaWidth();

					// With width ratio 1 and tolerancia_diferenca of -30, a zombie on the right
					// bites within 65 units.
					tolerancia += this.tolerancia_diferenca * this.objClassePrincipal.getProporcaoTelaWidth();

					// The player takes danoAtaque on every call while in reach. The attack
					// animation restarts only when the zombie was not attacking or its animation
					// had stopped.
					if((distancia <= tolerancia) & !this.objClassePrincipal.isMissaoCompleta()){

						this.objClassePrincipal.getPersonagemPrincipal().EfetuarDano(this.danoAtaque);

							if(!this.zumbiAtacando || !this.asZumbi.isAnimationRunning()){
								this.zumbiAtacando = true;
								this.zumbiAndando = false;
								animePlayAtacar();
							}


						}
						else
						{

							if(!this.zumbiAndando){
								this.zumbiAtacando = false;
								this.zumbiAndando = true;
								animePlayAndar();
							}

							// The step is the smaller of speed and remaining distance, so the
							// zombie never passes the player: at distance 2 with speed 3 it moves
							// 2.
							if(this.asZumbi.getX() > this.objPersonagemPrincipal.getX()){
								float passo = (this.asZumbi.getX() - this.objPersonagemPrincipal.getX() > this.velocidadeZumbi) ? this.velocidadeZumbi : this.asZumbi.getX() - this.objPersonagemPrincipal.getX();
								this.asZumbi.setPosition(this.asZumbi.getX()-passo, this.asZumbi.getY());
							}
							else
							{
								float passo = (this.objPersonagemPrincipal.getX() - this.asZumbi.getX() > this.velocidadeZumbi) ? this.velocidadeZumbi : this.objPersonagemPrincipal.getX() - this.asZumbi.getX();
								this.asZumbi.setPosition(this.asZumbi.getX()+passo, this.asZumbi.getY());
							}
						}

						// The bar follows the sprite only while alive, at the per-subclass offsets
						// AjusteStatusVidaX and AjusteStatusVidaY.
						this.recStatusVida.setPosition(this.asZumbi.getX()+AjusteStatusVidaX, this.asZumbi.getY()-AjusteStatusVidaY);
						this.recFundoStatusVida.setPosition(this.recStatusVida.getX()-2, this.recStatusVida.getY()-2);

					}
				}
			}
	}

	public void Morrer(){

		this.vida = 0;

		if(this.objClassePrincipal.getOpcoes().efeitos_sonoros){
			this.musicCabecaEstourando.play();
		}

		this.recStatusVida.setVisible(false);
		this.recFundoStatusVida.setVisible(false);
		// Phones place the blood from the sprite's initial Y, at the ground line. Tablets use the
		// current Y with the offset scaled by the height ratio.
		this.spriteSangueChao.setPosition(this.asZumbi.getX()-AjusteSangueChaoX, this.asZumbi.getInitialY()+this.asZumbi.getHeightScaled()-AjusteSangueChaoY);
		this.spriteSangueChao.setVisible(true);

		if(this.objClassePrincipal.isTablet()){
			this.spriteSangueChao.setPosition(this.asZumbi.getX()-AjusteSangueChaoX, this.asZumbi.getY()+this.asZumbi.getHeightScaled()-(AjusteSangueChaoY*this.objClassePrincipal.getProporcaoTelaHeight()));
		}

		animePlayMorrer();

	}

	public void Parar(){
		this.asZumbi.stopAnimation();
		this.zumbiAndando = false;
		this.zumbiAtacando = false;

		if(this.vida <= 0){
			// A dead zombie freezes on frame 44, and the blink is started if the death animation
			// had not finished, so Move still removes it.
			this.asZumbi.stopAnimation(44);
			this.esconderZumbi = (this.esconderZumbi == 0) ? 1 : this.esconderZumbi;

		}
	}

	public void EfetuarDano(float dano){
		this.objClassePrincipal.getGerenciadorExplosao().CriarExplosaoSangue(this.asZumbi.getX(), this.asZumbi.getY());
		this.vida -= dano;
		if(this.vida <= 0){
			this.Morrer();
			// An extra life is given when the new score is a multiple of 10000, such as 10000 or
			// 20000.
			int pontos = this.objClassePrincipal.addPontos(100);
			if(pontos%10000 == 0){
				this.objClassePrincipal.addVidaExtra();
			}
			this.objClassePrincipal.AtualizaPlacar();
		}else{

			this.recStatusVida.setVisible(true);
			// The bar width is 50 times the health ratio: 60 of 120 gives 25.
			this.recStatusVida.setWidth(50*(this.vida/this.vidaTotal));
			this.recFundoStatusVida.setVisible(true);

			this.exibeSangue = 1;
		}
	}

	private void AplicarLimites(){
		this.velocidadeZumbi = (this.velocidadeZumbi > 6) ? 6 : this.velocidadeZumbi;
		this.danoAtaque = (this.danoAtaque > 0.25f) ? 0.25f : this.danoAtaque;
	}

	public void AumentarAtaque(){

		// Only the first call counts. With speed 5.5 and damage 0.2, speed becomes 6.325 and is
		// capped to 6, and damage becomes 0.4 and is capped to 0.25.
		if(!this.aumentouAtaque){
			this.aumentouAtaque = true;
			this.velocidadeZumbi *= 1.15f;
			this.danoAtaque *= 2;
			this.AplicarLimites();
		}
	}

	public TiledTextureRegion getTiledTextureRegionVilao(){

		// The 25 by 2 sheet is loaded into a 1024 by 512 atlas once per instance and cached in the
		// field.
		if(this.ttrVilao == null){
			BitmapTextureAtlas btaVilao = new BitmapTextureAtlas(1024, 512, TextureOptions.DEFAULT);
			this.ttrVilao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(btaVilao, (Context) objClassePrincipal, "zumbi_2_otimizado.png", 0, 0, 25, 2);
			this.objClassePrincipal.getEngine().getTextureManager().loadTexture(btaVilao);
		}
		return this.ttrVilao;
	}

	public boolean isZumbiMorto() {
		return zumbiMorto;
	}

	public float getVida() {
		return vida;
	}

	public float getX(){
		return this.asZumbi.getX();
	}


	/**
	 * Ignored while spawning; otherwise health, flags and visibility are restored at the new x.
	 */
	public void ResetVilao(float positionX){
		if(!this.vilaoNascendo){
			this.vida = this.vidaTotal;
			this.zumbiMorto = false;
			this.esconderZumbi = 0;
			this.zumbiAndando = false;
			this.zumbiAtacando = false;
			this.asZumbi.setVisible(true);
			this.asZumbi.setPosition(positionX, this.asZumbi.getY());
		}
	}

	/**
	 * Divisao de frames
	 */

	public void animePlayAndar(){
		// Walk loops tiles 25 to 36 at 100 ms each, and the array holds one duration per frame (12
		// here).
		this.asZumbi.animate(
				new long[]{100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100},
				25, 36,
				true); //loop
	}

	public void animePlayAtacar(){
		this.asZumbi.animate(
				new long[]{100, 100, 100, 100, 100},
				9, 13,
				true);
	}

	public void animePlayMorrer(){
		// Death plays tiles 37 to 44 once (loop count 0), and its end starts the blink phase in
		// Move.
		this.asZumbi.animate(
				new long[]{100, 100, 100, 100, 100, 100, 100, 100},
				37, 44,
				0,
				new AnimatedSprite.IAnimationListener(){
					public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
						esconderZumbi = 1;
					}
				});
	}

	@Override
	public void setPosition(float _x, float _y) {
		// The y argument is ignored; only x changes.
		_y = this.asZumbi.getY();
		this.asZumbi.setPosition(_x, _y);

	}

	@Override
	public void setScale(float _scale) {
		this.asZumbi.setScale(_scale);
	}

	@Override
	public float getHeight() {
		return this.asZumbi.getHeightScaled();
	}
}
