/*
 * Builds and toggles the pause overlay inside the game activity's scene: a translucent rectangle
 * on layer 14, and a menu image plus three touchable texts on layer 15. InstanciarObjetosPause
 * must run once before ExibirTelaPause, which uses the objects it creates. Hidden items are made
 * invisible and moved past the right edge of the camera, so their registered touch areas sit off
 * screen. The texts resume through the activity's back handler, open the options screen, or return
 * to the main menu and finish the game.
 */
package br.com.zalretix.kaosgame;

import android.content.Intent;
import android.graphics.Color;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class GerenciadorPause {

	private PrincipalActivity objClassePrincipal;
	
	private float camera_width;
	private float camera_height;
	
	private Sprite spriteMenu;
	private Sprite spriteContinuar;
	private Sprite spriteOpcoes;
	private Sprite spriteSair;
	private Rectangle recFundoPause;
	
	public Text textContinuar;
	public Text textOpcoes;
	public Text textSair;
	
	/**
	 * X shared by the three texts while shown; it is set in InstanciarObjetosPause.
	 */
	private float posicaoX;
	
	public GerenciadorPause(PrincipalActivity ObjClassePrincipal) 
	{
		super();
		this.objClassePrincipal = ObjClassePrincipal;
		
		camera_width = objClassePrincipal.camera_width;
		camera_height = objClassePrincipal.camera_height;
	}
	
	public void ExibirTelaOpcoes()
	{
	}

	public void OcultarTelaOpcoes()
	{
	}
	
	public void InstanciarObjetosPause()
	{
		// Half the camera width minus 124, e.g. 303 on an 854 pixel wide screen.
		posicaoX = (this.objClassePrincipal.camera_width/2.0f)-124;
		
		recFundoPause = new Rectangle(camera_width+100, 0, camera_width, camera_height);
		recFundoPause.setAlpha(0.75f);
		recFundoPause.setVisible(false);
		// The scene must already hold at least 16 child layers, since layers 14 and 15 are fetched
		// by index.
		objClassePrincipal.scene.getChild(14).attachChild(recFundoPause);
		
		// The base paths are global to each factory, so they are set again before the loads below.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("font/");
		MusicFactory.setAssetBasePath("sfx/");
		
		//Carregando menu
		BitmapTextureAtlas btaMenu = new BitmapTextureAtlas(512,512,TextureOptions.DEFAULT);
        TextureRegion trMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaMenu, objClassePrincipal, "menu/pause.png", 0, 0);
        objClassePrincipal.getEngine().getTextureManager().loadTexture(btaMenu);
        
        // Items are spaced 80 apart and start at 50, both scaled by the height factor: at 1.5 the
        // image sits at Y 75 and the texts at 195, 315 and 435.
        float distantciaEntreItensMenu = 80 * objClassePrincipal.proporcaoTelaHeight;
        float posicaoYUltimoItem = 50 * objClassePrincipal.proporcaoTelaHeight;
        
        //Carregando Sprite do Menu na cena Menu
        spriteMenu = new Sprite(objClassePrincipal.camera_width/2.0f-75,posicaoYUltimoItem,trMenu);
    	spriteMenu.setVisible(false);
    	objClassePrincipal.scene.getChild(15).attachChild(spriteMenu);
        
        //Fonte textos Telas Menu
     	BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
     	// Here the font size follows the width factor, 50 scaled.
     	Font mFontMenu = FontFactory.createFromAsset(mFontTexture, objClassePrincipal, "sonic_comic.ttf", 50*objClassePrincipal.proporcaoTelaWidth, true, Color.BLACK);
     	objClassePrincipal.getEngine().getTextureManager().loadTexture(mFontTexture);
     	objClassePrincipal.getEngine().getFontManager().loadFont(mFontMenu);
        
        //Adicionando textos do Menu
       	posicaoYUltimoItem = posicaoYUltimoItem + distantciaEntreItensMenu;
       	// Texts start 10 pixels past the right edge, hidden until ExibirTelaPause moves them in.
       	textContinuar = new Text(10 + camera_width,posicaoYUltimoItem, mFontMenu, objClassePrincipal.getString(R.string.txt_continuar))
        {
         	@Override
          	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
    		{
         		// Acts on move as well as down, so dragging over the text calls the back handler
         		// again for each move event.
         		if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove())
         		{
         			objClassePrincipal.onBackPressed();
         		}
          	
         		// Returning true consumes every touch on the text, even ones not acted on.
         		return true;
         	}
        };
        objClassePrincipal.scene.getChild(15).attachChild(textContinuar);
        objClassePrincipal.scene.registerTouchArea(textContinuar);
        
       	posicaoYUltimoItem = posicaoYUltimoItem + distantciaEntreItensMenu;
       	textOpcoes = new Text(10 + camera_width,posicaoYUltimoItem, mFontMenu, objClassePrincipal.getString(R.string.txt_opcoes))
         {
        	 @Override
        	 public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
        	 {
        		 if(pSceneTouchEvent.isActionDown())
        		 {
        			 // The options screen starts on top; the game activity is not finished.
        			 Intent i = new Intent(objClassePrincipal.GetContext(),MenuOpcoes.class); 
        			 objClassePrincipal.startActivity(i);
        		 }
        			 
        		 return true;
        	 }
        };	
        objClassePrincipal.scene.getChild(15).attachChild(textOpcoes);
        objClassePrincipal.scene.registerTouchArea(textOpcoes);
       	
       	posicaoYUltimoItem = posicaoYUltimoItem + distantciaEntreItensMenu;
       	textSair = new Text(10 + camera_width,posicaoYUltimoItem, mFontMenu, objClassePrincipal.getString(R.string.txt_sair))
        {
        	@Override
        	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
    	    {
        		if(pSceneTouchEvent.isActionDown())
        		{
        			Intent i = new Intent(objClassePrincipal.GetContext(),MenuPrincipal.class); 
        			// With these flags an existing main menu in the task is brought forward and
        			// the activities above it cleared; the game activity is then finished.
        			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        			
        			objClassePrincipal.startActivity(i);
        			objClassePrincipal.finish();
    		    }
    			
         		return true;
         	}
        };
         	
        objClassePrincipal.scene.getChild(15).attachChild(textSair);
        objClassePrincipal.scene.registerTouchArea(textSair);
       	
	}
	
	public void ExibirTelaPause(boolean exibir)
    {
	   // The hidden position is 10 past the camera width, not the 100 used at creation.
	   recFundoPause.setPosition(exibir?0:camera_width+10, 0);
	   recFundoPause.setVisible(exibir);
	   
	   // The menu image is not a touch area, so only its visibility changes.
	   spriteMenu.setVisible(exibir);
	   
	   // Only X switches; each text keeps the Y set at creation.
	   textContinuar.setPosition(exibir?posicaoX:camera_width+10, textContinuar.getY());
	   textContinuar.setVisible(exibir);
	   
	   textOpcoes.setPosition(exibir?posicaoX:camera_width+10, textOpcoes.getY());
	   textOpcoes.setVisible(exibir);
	   
	   textSair.setPosition(exibir?posicaoX:camera_width+10, textSair.getY());
	   textSair.setVisible(exibir);
       
    }
		
	
}
