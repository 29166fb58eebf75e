/*
 * Places a first-aid sprite on scene layer 3 and heals the player once, when they come within 20
 * units horizontally. Move does the pickup check and pins the sprite to the public X and Y fields.
 * The constructor calls Move once, so an item created at the player's x is taken at once.
 */
package br.com.zalretix.kaosgame;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ItemArma {
	
	public float X = 0, Y = 0, width = 0;
	private boolean pegouItem;		
	public Sprite spriteItem;					
	private PrincipalActivity objClassePrincipal;
	
	public ItemArma(PrincipalActivity ObjClassePrincipal, float x, float y){		
		pegouItem = false;
		objClassePrincipal = ObjClassePrincipal;
		X = x;
		Y = y;
		final String itemSrc = "primeiros_socorros.png";			

		BitmapTextureAtlas btaItem = new BitmapTextureAtlas(512, 512,TextureOptions.DEFAULT);
		TextureRegion trItem = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaItem, objClassePrincipal, itemSrc, 0, 0);
		objClassePrincipal.getEngine().getTextureManager().loadTexture(btaItem);

		spriteItem = new Sprite(x, y, trItem);
		objClassePrincipal.scene.getChild(3).attachChild(spriteItem); 
		spriteItem.setScale(objClassePrincipal.proporcaoTelaHeight);
		width = spriteItem.getWidth();
		
		Move();
	}
	
	public void Move(){
		IEntity asPersonagemPrincipal =	objClassePrincipal.personagemPrincipal;

		// Only the absolute x distance counts, and height is ignored: a sprite at 300 and a player
		// at 310 give 10, which is close enough.
		float distancia = (spriteItem.getX() > asPersonagemPrincipal.getX()) ? spriteItem
				.getX() - asPersonagemPrincipal.getX() : asPersonagemPrincipal
				.getX() - spriteItem.getX();

		if (!pegouItem && distancia < 20){
			pegouItem = true;
			spriteItem.setVisible(false);
			// Heals 50 but never above 100: life 70 becomes 120, then 100.
			objClassePrincipal.vida += 50;
			if (objClassePrincipal.vida > 100)
				objClassePrincipal.vida = 100;
		}

		spriteItem.setPosition(X, Y);
	}	
}
