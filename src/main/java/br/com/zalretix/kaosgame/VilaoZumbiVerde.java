/*
 * Green zombie variant. It uses a 9 by 3 tile sheet, so it overrides all three animations with its
 * own frame ranges. It is scaled by the screen factor alone and aligned so its feet match the
 * player's. Before each base Move call it sets a negative tolerancia_diferenca, which shortens its
 * bite reach on both sides.
 */
package br.com.zalretix.kaosgame;

import android.content.Context;

import br.com.zalretix.engine.IActivityGame;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class VilaoZumbiVerde extends Vilao implements IVilao {

	public VilaoZumbiVerde(final IActivityGame ObjClassePrincipal, final PersonagemPrincipal personagemPrincipal, final float x, final TextureRegion trSangueChao, final TiledTextureRegion ttrVilao){
		super(ObjClassePrincipal, personagemPrincipal, x, trSangueChao, ttrVilao);

		float proporcao = 1.0f;

		if(ObjClassePrincipal.isTablet()){
			proporcao = 1.6f;
		}else if(ObjClassePrincipal.isSmallScreen()){
			proporcao = 0.6f;
		}

		// This replaces the base scale of 3 times proporcao with proporcao alone, and then lines
		// up the sprite's bottom edge with the player's.
		asZumbi.setScale(proporcao);
		final float y = personagemPrincipal.getY()+personagemPrincipal.getHeightScaled()-asZumbi.getHeightScaled();
		asZumbi.setPosition(asZumbi.getX(), y);
	}

	public TiledTextureRegion getTiledTextureRegionVilao(){
		if(ttrVilao == null){
			final BitmapTextureAtlas btaVilao = new BitmapTextureAtlas(1024, 512, TextureOptions.DEFAULT);
			ttrVilao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(btaVilao, (Context) objClassePrincipal, "zombie_4psd_otimizado.png", 0, 0, 9, 3);
			objClassePrincipal.getEngine().getTextureManager().loadTexture(btaVilao);
		}
		return ttrVilao;
	}

	public void Move(final float movimentoCamera){
		// With width ratio 1, the reach becomes 95 - 30 = 65 on the right and 20 - 10 = 10 on the
		// left.
		if(asZumbi.getX() > objPersonagemPrincipal.getX()){
			tolerancia_diferenca = -30;
		}else{
			tolerancia_diferenca = -10;
		}
		super.Move(movimentoCamera);
	}

	public void animePlayAndar(){
		asZumbi.animate(
				new long[]{100, 100, 100, 100,100, 100, 100, 100, 100, 100, 100, 100},
				0, 11,
				true); //loop
	}

	public void animePlayAtacar(){
		asZumbi.animate(
				new long[]{100, 100, 100, 100, 100},
				12, 16,
				true);
	}

	public void animePlayMorrer(){
		// Death plays tiles 17 to 24 once and then sets esconderZumbi to 1, as the base version
		// does.
		asZumbi.animate(
				new long[]{100, 100, 100, 100, 100, 100, 100, 100},
				17, 24,
				0,
				new AnimatedSprite.IAnimationListener(){
			public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
				esconderZumbi = 1;
			}
		});
	}
}
