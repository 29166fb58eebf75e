/*
 * Shows a splash screen: the engine is sized to the device display in landscape, a logo texture is
 * loaded, and the scene fades the logo in on a 0.1 s timer before opening MenuPrincipal.
 * onLoadEngine sets camera_width and camera_height, which onLoadScene uses to stretch the sprite,
 * and onLoadResources must fill trTela before onLoadScene builds the sprite from it. The timer
 * callback and the sprite's touch handler share contaTempo and alpha.
 */
package br.com.zalretix.kaosgame;

import android.content.Intent;
import android.util.DisplayMetrics;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class ZalreTix extends BaseGameActivity {
	
	private Camera camera;
	public int camera_width;
	public int camera_height;
	public Scene scene;
	public Sprite spriteTela;
	private TextureRegion trTela;
	private int contaTempo = 0;
	private float alpha = 0;

	@Override
	public void onLoadComplete() { }

	@Override
	public Engine onLoadEngine() {
		// pegando resolução do dispositivo
		final DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.camera_width = dm.widthPixels;
		this.camera_height = dm.heightPixels;
		this.camera = new Camera(0, 0,camera_width, camera_height);
		// RatioResolutionPolicy keeps the display's aspect ratio, the true flag requests
		// fullscreen, and setNeedsMusic lets the engine create its music manager.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(camera_width, camera_height), this.camera).setNeedsMusic(true));
	}

	@Override
	public void onLoadResources() {
		// Carrega imagens
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		BitmapTextureAtlas btaTela = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		trTela = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaTela, this, "studio_logo_otmizado.png",0, 0);
		mEngine.getTextureManager().loadTexture(btaTela);		
	}

	@Override
	public Scene onLoadScene() {
		
		this.mEngine.registerUpdateHandler(new FPSLogger()); // Log de FPS
		
		this.scene = new Scene();
		// These three empty entities act as layers. The logo goes into the middle one, index 1, so
		// getChild(1) depends on this loop running first.
		for (int i = 0; i < 3; i++)
		this.scene.attachChild(new Entity());
		
		spriteTela = new Sprite(0, 0, trTela){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (contaTempo > 35 && (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()))				
					menu();
				return true;
			}
		};
		spriteTela.setWidth(camera_width);
		spriteTela.setHeight(camera_height);
		spriteTela.setAlpha(alpha);
		this.scene.getChild(1).attachChild(spriteTela);
		
		this.scene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()
		{
			public void onTimePassed(final TimerHandler pTimerHandler)
			{		
				// Each tick adds 0.01 to alpha, so when contaTempo passes 30, after 31 ticks or
				// about 3.1 s, the logo is at about 0.31 opacity.
				contaTempo += 1;
				if(alpha < 1)
					alpha+= 0.01;
				spriteTela.setAlpha(alpha);
				
				if(contaTempo > 30) {
					// Unregistering stops further ticks, so the timer calls menu() only once.
					scene.unregisterUpdateHandler(pTimerHandler);
					menu(); // limite de tempo
				}
			}
		}));
		
		return scene;
	}
	
	protected void menu() {
		
		// Prepara dados para mudança de tela
		Intent i = new Intent(this, MenuPrincipal.class);
		
		// Inicia a view referente
		startActivity(i);
		// finish() removes the splash from the back stack, so pressing back in the menu does not
		// return here.
		finish();
	}
}
