/*
 * Places one scenery image into layer 3 of the game scene and keeps it in step with camera
 * movement. The constructor loads the image into its own 512 by 512 atlas and attaches a sprite.
 * It then shifts Y so that the given y becomes the image's visible bottom edge, with separate
 * handling for tablets and small screens.
 */
package br.com.zalretix.kaosgame;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ObjetoCenario {
	public Sprite sCasa;
	public float X = 0;
	public float Y = 0;
	private PrincipalActivity objClassePrincipal;
	
	public ObjetoCenario(PrincipalActivity ObjClassePrincipal, String objetoSrc, float _x,float _y){
		objClassePrincipal = ObjClassePrincipal;
		X = _x; Y = _y;
		
		BitmapTextureAtlas btaCasa = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
		TextureRegion trCasa  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaCasa, objClassePrincipal, objetoSrc , 0, 0);
		objClassePrincipal.getEngine().getTextureManager().loadTexture(btaCasa);
		
		sCasa = new Sprite(X,Y, trCasa);
		objClassePrincipal.scene.getChild(3).attachChild(sCasa);
		if(objClassePrincipal.isTablet())
		{
			Y -= sCasa.getHeight();
		}
		else
			if(objClassePrincipal.isSmallScreen()){
				// Small screens show the image at half size. Scaling is about the sprite centre,
				// so its visible bottom sits at Y plus 0.75 of the height; for example, a
				// 200-pixel image ends 150 pixels below Y.
				sCasa.setScale(0.5f);
				Y -= (sCasa.getHeight()*0.75f);
			}
			else
				Y -= sCasa.getHeightScaled();
		
		Move();
		
	}
	
	public void Move(){
		sCasa.setPosition(X, Y);
	}
	/**
	 * Adds the camera shift to X on each call, so X is the running sum of all shifts.
	 */
	public void Move(float movimentoCamera){
		X += movimentoCamera;
		sCasa.setPosition(X, Y);
	}
	public float getWidth(){
		return sCasa.getWidth();
	}
}
