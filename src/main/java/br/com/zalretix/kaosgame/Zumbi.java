/*
 * A melee zombie whose sprite and two health-bar rectangles sit on scene child 5 and are driven by
 * repeated Move calls. The constructor picks one of two sprite sheets at random and sets speed and
 * damage from the activity's level and screen-width ratio. It makes roughly 35% of zombies larger,
 * harder-hitting and doubly healthy, then clamps speed and damage. Move steps the sprite toward
 * the main character, or loops the attack and deals damage when it is within a tolerance that
 * depends on facing. EfetuarDano lowers health and calls Morrer at zero; the death animation then
 * starts a blink count that hides the sprite at 6.
 */
package br.com.zalretix.kaosgame;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;

public class Zumbi extends Entity  {

	/**
	 * vidaTotal holds the starting health after any size bonus, 100 or 200, and is the denominator
	 * for the bar width.
	 */
	public float vida = 100,vidaTotal = 100;
	public boolean zumbiMorto = false;
	public boolean zumbiAtacando = false;
	public boolean zumbiAndando = false;
	public float velocidadeZumbi = 3.0f;
	public float danoAtaque = 0.2f;
	/**
	 * Zero when idle; a hit sets it to 1, then each Move counts it up until it passes 50 and
	 * returns to zero.
	 */
	private int exibeSangue = 0;
	/**
	 * Zero while alive or mid-death animation; 1 when the death animation ends; each blink adds
	 * one; at 6 or more, Move hides the zombie and marks it dead.
	 */
	public int esconderZumbi = 0;
	/**
	 * Counts Move calls between visibility toggles while the zombie blinks.
	 */
	private int alterarAlpha = 0;
	
	private PersonagemPrincipal personagemPrincipal;
	/**
	 * Same object as personagemPrincipal, used for position reads.
	 */
	private IEntity objPersonagemPrincipal;
	private PrincipalActivity objClassePrincipal;
	private BitmapTextureAtlas btaVilao;
	private BitmapTextureAtlas btaSangue;
	private TiledTextureRegion ttrVilao;
	public AnimatedSprite asZumbi;
	private Rectangle recFundoStatusVida;
	private Rectangle recStatusVida;
	private	Sprite spriteSangue;
	private TextureRegion trSangue;
	
	private Music musicCabecaEstourando;

	
	public Zumbi(PrincipalActivity ObjClassePrincipal,PersonagemPrincipal PersonagemPrincipal, float x)
	{

		personagemPrincipal = PersonagemPrincipal;
		objPersonagemPrincipal = PersonagemPrincipal;
		objClassePrincipal = ObjClassePrincipal;

		float y = objPersonagemPrincipal.getY();
		btaVilao = new BitmapTextureAtlas(1024, 512, TextureOptions.DEFAULT);
		
		// About 70% of zombies get the first sheet, the rest the second; both are 25x2 tiles.
		if (Math.random()>0.3)
			ttrVilao	=   BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(btaVilao, ObjClassePrincipal, "zumbi_2_otimizado.png", 0, 0 , 25, 2);
		else
			ttrVilao	=   BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(btaVilao, ObjClassePrincipal, "zumbi_2_2_otimizado.png", 0, 0 , 25, 2);

        objClassePrincipal.getEngine().getTextureManager().loadTexture(this.btaVilao); 

		

		asZumbi = new AnimatedSprite(x, y, ttrVilao);
		
		objClassePrincipal.scene.getChild(5).attachChild(asZumbi);
		
		// The background is 2 px larger on each side (54x9 against 50x5), and it is attached
		// first, so the bar draws over it.
		recFundoStatusVida = new Rectangle(x-2, y-30-2, 54, 9);
		recFundoStatusVida.setColor(0f,0f,0f, 0.5f);
		recFundoStatusVida.setVisible(false);
		objClassePrincipal.scene.getChild(5).attachChild(recFundoStatusVida);
		
		recStatusVida = new Rectangle(x, y-30, 50, 5);
		recStatusVida.setColor(0,1,0);
		recStatusVida.setVisible(false);
		objClassePrincipal.scene.getChild(5).attachChild(recStatusVida);
        
		// Base 1.5 to 4.0 plus 0.15 per level; at level 2 that is 1.8 to 4.3 before the
		// screen-width scale.
		velocidadeZumbi = (float) (1.5f+(Math.random()*2.5f) + (objClassePrincipal.nivel*0.15f));
		velocidadeZumbi = velocidadeZumbi * objClassePrincipal.proporcaoTelaWidth;
		
		// 0.15 plus 0.02 per level; level 3 gives 0.21.
		danoAtaque = 0.15f + (objClassePrincipal.nivel*0.02f);
		
		// Math.round gives 0 to 100, so values up to 65 (about 65%) keep scale 3; the rest become
		// the larger variant.
		if (Math.round((Math.random()*100)) <= 65)
			asZumbi.setScale(3.0f * objClassePrincipal.proporcaoTelaWidth);
		else {
			asZumbi.setScale(4.0f * objClassePrincipal.proporcaoTelaWidth);
			asZumbi.setPosition(asZumbi.getX(), asZumbi.getY()-15);
			danoAtaque += 0.1f;
			vida += 100f;
		}
		
		// Caps run after the large-zombie bonus; for example, 0.31 damage becomes 0.25.
		AplicarLimites();
		
		// Set after the bonus so the bar fraction uses the real starting health.
		vidaTotal = vida;
		
		// Sets MusicFactory's shared base path, which also applies to any later asset loads
		// through it.
		MusicFactory.setAssetBasePath("sfx/");
		try {
			musicCabecaEstourando = MusicFactory.createMusicFromAsset(objClassePrincipal.getEngine().getMusicManager(), ObjClassePrincipal, "cabeca_estourando.ogg");
			musicCabecaEstourando.setLooping(false);
		} catch (IOException e) {
			// A failed load is only logged, and construction carries on.
			Debug.e("Error", e);
		}

	}
	

	public void Move(float movimentoCamera) {
		
		
		if(exibeSangue>0)
		{
			exibeSangue++;
			if(exibeSangue>50)
				exibeSangue=0;
		}
		
		// At 6 or more the zombie is hidden and no longer moves or scrolls.
		if(esconderZumbi >= 6)
		{
			zumbiMorto = true;
			this.asZumbi.setVisible(false);
		}
		else
		{
			// Every live or dying zombie first shifts by the camera movement, keeping it fixed in
			// the scrolling world.
			asZumbi.setPosition(this.asZumbi.getX() + movimentoCamera, asZumbi.getY());

			if (vida<=0)
			{
				// Zumbi morto: pisca algumas vezes antes de sumir
				if(esconderZumbi > 0){
										
					// Visibility toggles once every 8 Move calls, so going from 1 to 6 takes 5
					// toggles, or 40 calls.
					alterarAlpha++;
					if (alterarAlpha>=8) {
						alterarAlpha=0;
						asZumbi.setVisible(asZumbi.isVisible()?false:true);
						esconderZumbi++;
					}
				
				}
		
			}
			else
			{
				
				// Flipped whenever the zombie is left of the character.
				asZumbi.setFlippedHorizontal(this.asZumbi.getX()<objPersonagemPrincipal.getX());
				
				float distancia = 0;
				if (asZumbi.getX() > objPersonagemPrincipal.getX())
					distancia = asZumbi.getX()-objPersonagemPrincipal.getX();
				else
					distancia = objPersonagemPrincipal.getX()-asZumbi.getX();
				
				// More than 1.1 camera widths away and off-screen forces the hidden state, which
				// takes effect on the next Move.
				if (distancia > objClassePrincipal.camera_width*1.1f) {
					if(!(asZumbi.getX() >= 0 && asZumbi.getX() <= objClassePrincipal.camera_width)){
						// Mata o Zumbi (pois a camera andou muito rápido)
						esconderZumbi = 6;
					}
				}
				
				
				
				float toleranciazumbi; 
				
				// Facing left with the zombie to the right gives 120; facing right with it to the
				// right gives 20; facing right with it to the left gives 120; anything else,
				// including equal x, gives 5.
				if(!personagemPrincipal.PersonagemOlhandoParaDireita() && asZumbi.getX() > objPersonagemPrincipal.getX()){
					toleranciazumbi = 120;	
				}
				else if(personagemPrincipal.PersonagemOlhandoParaDireita() && asZumbi.getX() > objPersonagemPrincipal.getX()){
					toleranciazumbi = 20;
				}
				else if(personagemPrincipal.PersonagemOlhandoParaDireita() && asZumbi.getX() < objPersonagemPrincipal.getX()){
					toleranciazumbi = 120;
				}
				else
				{
					toleranciazumbi = 5;
				}
			
				toleranciazumbi = toleranciazumbi * objClassePrincipal.proporcaoTelaWidth;
				
				
					// Damage is applied on every Move call while in range, and not at all once the
					// mission is complete.
					if((distancia<=toleranciazumbi) & (!objClassePrincipal.missaoCompleta)){
						
						objClassePrincipal.personagemPrincipal.EfetuarDano(danoAtaque);

						// Restarts the attack loop only on a switch from walking, or if the
						// animation was stopped, for example by Parar.
						if (!zumbiAtacando || !asZumbi.isAnimationRunning()) {
							zumbiAtacando = true;
							zumbiAndando = false;
							asZumbi.animate(new long[]{100, 100, 100, 100, 100}, 9, 13, true);
						}
						
					}else
					{
						// Starts the walk loop over frames 25 to 36 only on a switch, so it is not
						// restarted each frame.
						if (!zumbiAndando) {
							
							zumbiAtacando = false;
							zumbiAndando = true;
							asZumbi.animate(new long[]{100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100}, 25, 36, true);
							
						}

						if (asZumbi.getX() > objPersonagemPrincipal.getX()) {
							// The step is the smaller of speed and distance, so it never
							// overshoots: a distance of 2 with a speed of 3.5 moves 2.
							float andar = (asZumbi.getX()-objPersonagemPrincipal.getX() > velocidadeZumbi)?velocidadeZumbi:(asZumbi.getX()-objPersonagemPrincipal.getX());
							asZumbi.setPosition(asZumbi.getX()-andar, asZumbi.getY());
						}
						else {
							float andar = (objPersonagemPrincipal.getX()-asZumbi.getX() > velocidadeZumbi)?velocidadeZumbi:(objPersonagemPrincipal.getX()-asZumbi.getX());
							asZumbi.setPosition(asZumbi.getX()+andar, asZumbi.getY());
						}
						
					}
		
				// The bar follows 60 above the sprite's y, with the background offset by 2 to
				// frame it.
				recStatusVida.setPosition(asZumbi.getX(), asZumbi.getY()-60);
				recFundoStatusVida.setPosition(recStatusVida.getX()-2, recStatusVida.getY()-2);
				
			}
		}

	}

	/**
	 * Zeroing health sends later Move calls into the dying branch; frames 37 to 44 play once, then
	 * esconderZumbi becomes 1 and blinking starts.
	 */
	public void Morrer()
	{
		vida = 0;	 
		musicCabecaEstourando.setVolume(0.5f);
		
		musicCabecaEstourando.play();
		
		recStatusVida.setVisible(false);
		recFundoStatusVida.setVisible(false);
		
		asZumbi.animate(new long[]{100, 100, 100, 100, 100, 100, 100, 100}, 37, 44, 0, new AnimatedSprite.IAnimationListener() {
		    @Override
		    public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
		    	esconderZumbi = 1;
		    }
		});
	}
	
	/**
	 * Clears both animation flags so the next Move starts the correct loop again; a dead zombie is
	 * held on its last death frame, 44, and starts blinking if it has not yet.
	 */
	public void Parar()
	{
		asZumbi.stopAnimation();

			zumbiAndando = false;
			zumbiAtacando = false;
		if (vida<=0) {
			asZumbi.stopAnimation(44);
			esconderZumbi = (esconderZumbi==0)?1:esconderZumbi;
		}
	}


	public void EfetuarDano(float dano) {
		// Health may go below zero; any value at or below zero counts as a kill.
		vida = vida - dano;

		if (vida<=0)
		{
			Morrer();
			objClassePrincipal.pontos += 100;
			objClassePrincipal.AtualizaPlacar();
		}
		else
		{
			recStatusVida.setVisible(true);
			// For example, 150 of 200 health gives a width of 37.5.
			recStatusVida.setWidth(50.0f*(vida/vidaTotal));
			recFundoStatusVida.setVisible(true);
			
			exibeSangue = 1;
		}

	}
	
	
	/**
	 * Unloads the zombie's own atlas and releases its sound, once it is removed for good.
	 */
	public void Liberar()
	{
		objClassePrincipal.getEngine().getTextureManager().unloadTexture(btaVilao);
		if (musicCabecaEstourando != null)
			musicCabecaEstourando.release();
	}
	
	/**
	 * Only upper bounds are enforced: speed at 6 and damage at 0.25.
	 */
	private void AplicarLimites()
	{
		velocidadeZumbi = velocidadeZumbi>6.0f?6.0f:velocidadeZumbi;
		danoAtaque = danoAtaque>0.25f?0.25f:danoAtaque;
	}
	
	/**
	 * Speed rises 15% and damage doubles, then the caps apply; for example, damage of 0.2 becomes
	 * 0.4 and is clamped to 0.25.
	 */
	public void AumentarAtaque()
	{
		velocidadeZumbi = velocidadeZumbi * 1.15f;
		danoAtaque = danoAtaque * 2.0f;
		
		AplicarLimites();
	}

}
