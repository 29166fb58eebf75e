/*
 * Purple giant: it keeps the base flow but uses its own 25 by 2 sheet and a scale of 2 (3.2 on
 * tablets) instead of 3 times the screen factor. The sprite is raised 35 units and given a fixed
 * health of 300.
 */
package br.com.zalretix.kaosgame;

import android.content.Context;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class VilaoZumbiGiganteRoxo extends Vilao implements IVilao{

	public VilaoZumbiGiganteRoxo(PrincipalActivity ObjClassePrincipal, PersonagemPrincipal PersonagemPrincipal, float x, TextureRegion trSangueChao, TiledTextureRegion ttrVilao) {
		super(ObjClassePrincipal, PersonagemPrincipal, x, trSangueChao, ttrVilao);
		asZumbi.setScale((ObjClassePrincipal.isTablet()) ? 3.2f : 2f);
		asZumbi.setPosition(asZumbi.getX(), asZumbi.getY()-35);
		// This is added after the base caps, so damage can pass 0.25: 0.15 becomes 0.4. A later
		// AumentarAtaque doubles it and caps it back to 0.25.
		this.danoAtaque += 0.25f;
		vida = 300;
		vidaTotal = vida;
	}

	@Override
	public TiledTextureRegion getTiledTextureRegionVilao(){
		if(this.ttrVilao == null){
			final BitmapTextureAtlas btaVilao = new BitmapTextureAtlas(1024, 512, TextureOptions.DEFAULT);
			this.ttrVilao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(btaVilao, (Context)this.objClassePrincipal, "zumbi_5.png", 0, 0, 25, 2);
			this.objClassePrincipal.getEngine().getTextureManager().loadTexture(btaVilao);
		}
		return this.ttrVilao;
	}
}
