/*
 * Gray zombie variant. The base constructor runs first and loads this class's sheet through the
 * overridden getter, and then the health bar offsets are replaced. The base small-screen value of
 * -20 is overwritten with 25.
 */
package br.com.zalretix.kaosgame;

import android.content.Context;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class VilaoZumbiCinza extends Vilao implements IVilao {
	

	public VilaoZumbiCinza(PrincipalActivity ObjClassePrincipal, PersonagemPrincipal PersonagemPrincipal, float x, TextureRegion trSangueChao, TiledTextureRegion ttrVilao) {
		super(ObjClassePrincipal, PersonagemPrincipal, x, trSangueChao, ttrVilao);
		// With an X offset of 0 and a Y offset of 70, the bar sits 70 units above the sprite's
		// top-left corner.
		this.AjusteStatusVidaY = 70;
		this.AjusteStatusVidaX = 0;
		if(ObjClassePrincipal.isTablet()){
			this.AjusteSangueChaoY = 48;
		}else if(ObjClassePrincipal.isSmallScreen()){
			this.AjusteStatusVidaY = 25;
		}
		
	}
	
	public TiledTextureRegion getTiledTextureRegionVilao(){
		// The sheet uses the same 25 by 2 grid as the base, so the inherited frame numbers still
		// apply.
		if(this.ttrVilao == null){
			final BitmapTextureAtlas btaVilao = new BitmapTextureAtlas(1024, 512, TextureOptions.DEFAULT);
			this.ttrVilao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(btaVilao, (Context)this.objClassePrincipal, "zumbi_2_2_otimizado.png", 0, 0, 25, 2);
			this.objClassePrincipal.getEngine().getTextureManager().loadTexture(btaVilao);
		}
		return this.ttrVilao;
	}

}
