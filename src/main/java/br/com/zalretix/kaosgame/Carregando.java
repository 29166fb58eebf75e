/*
 * Shows a loading screen with a growing bar, then hands over to the game activity. When the engine
 * is created, it sizes the camera to the display's pixels and derives width and height scale
 * factors against an 854 by 480 layout. Resource loading then sizes the bar and the font with
 * those factors, so engine creation must come first. The scene stacks four empty entities as
 * layers and grows the bar on a fast repeating timer, while a second timer starts
 * PrincipalActivity after 1.8 seconds and finishes this one.
 */
package br.com.zalretix.kaosgame;

import javax.microedition.khronos.opengles.GL10;

import android.content.Intent;
import android.graphics.Color;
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
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Carregando extends BaseGameActivity {

	public int camera_width;
	public int camera_height;
	
	private TextureRegion trTela;
	private Camera camera;
	public Scene scene;
	
	public Sprite spriteTela;
	private Sprite spriteBarraCarregando;
	
	/**
	 * Scale factors against the 854 by 480 layout; they stay 1 when the display is exactly that
	 * size.
	 */
	float proporcaoTelaHeight = 1;
	float proporcaoTelaWidth = 1;
	
	private Font mFont2;
	
	//Criando Engine Carregando
    @Override
    public Engine onLoadEngine() 
    {    	
    	//Gerenciando resolução do dispositivo
    	DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);

    	camera_width = dm.widthPixels;
    	camera_height = dm.heightPixels;
    	
	    //Criando camera
	    camera = new Camera(0, 0, camera_width,camera_height);
	    
	    camera_width = dm.widthPixels;
    	camera_height = dm.heightPixels;
    	
    	//Monitorando a resolução da tela
    	if(camera_height != 480 || camera_width != 854)
    	{
    		// Each ratio is truncated to two decimals: a 1280 by 720 display gives 720/480 = 1.5
    		// and 1280/854 = 1.4988, floored to 1.49.
    		proporcaoTelaHeight = (float) (Math.floor((camera_height/480.0)*100)/100);
    		proporcaoTelaWidth = (float) (Math.floor((camera_width/854.0)*100)/100);
    	}
    	
	    // The ratio policy uses the display's own size, so the aspect ratio matches the screen;
	    // the first argument asks for full screen, in landscape.
	    Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(camera_width, camera_height), camera));
    	
    	return engine;
    }

    @Override
    public void onLoadComplete() 
    {
    }

    @Override
    public void onLoadResources() 
    {
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        BitmapTextureAtlas btaTela = new BitmapTextureAtlas(1024,1024, TextureOptions.DEFAULT);
        trTela = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaTela, this, "carregando3.png", 0, 0); 
        mEngine.getTextureManager().loadTexture(btaTela);
        
        BitmapTextureAtlas btaBarra = new BitmapTextureAtlas(1024,1024, TextureOptions.DEFAULT);
        TextureRegion trBarra = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaBarra, this, "barra_vida2.png", 0, 0); 
        mEngine.getTextureManager().loadTexture(btaBarra);

        spriteBarraCarregando = new Sprite(0,0,trBarra);
	     // Starts with no width; the repeating timer in the scene widens it.
	     spriteBarraCarregando.setWidth(0);
	     spriteBarraCarregando.setHeight(25 * proporcaoTelaHeight);
	     // Placed at layout coordinates scaled to the screen, for example (339.72, 421.5) with
	     // factors 1.49 and 1.5.
	     spriteBarraCarregando.setPosition(228*proporcaoTelaWidth, 281*proporcaoTelaHeight);
	      
	     //Fonte textos Telas Menu
	    FontFactory.setAssetBasePath("font/");
	    BitmapTextureAtlas mFontTexture2 = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
	    // Text size is 40 scaled by the height factor, so 60 at a factor of 1.5.
	    mFont2 = FontFactory.createFromAsset(mFontTexture2, this, "sonic_comic.ttf", 40*proporcaoTelaHeight, true, Color.BLACK);
	    mEngine.getTextureManager().loadTexture(mFontTexture2);
	    mEngine.getFontManager().loadFont(mFont2);    
	    
    }

    @Override
    public Scene onLoadScene() 
    {
    	mEngine.registerUpdateHandler(new FPSLogger());

    	scene = new Scene();
    	// Four empty entities act as layers; children are drawn in order, so the bar on layer 2
    	// appears over the backdrop and text on layer 1.
    	for (int i = 0; i < 4; i++) {
    		scene.attachChild(new Entity());
    	}
    	
    	spriteTela = new Sprite(0,0,trTela);
    	spriteTela.setWidth(camera_width);
    	spriteTela.setHeight(camera_height);
    	scene.getChild(1).attachChild(spriteTela);
    	
    	scene.getChild(2).attachChild(spriteBarraCarregando);
   	
    	scene.registerUpdateHandler(new TimerHandler(0.01f,true, new ITimerCallback() 
        {                      
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) 
            {  
                // Adds 5 pixels per tick until the width reaches 400 times the width factor; since
                // the check comes before the add, the last step can pass the limit by up to 5
                // pixels, e.g. 595 grows to 600 when the limit is 596.
                if(spriteBarraCarregando.getWidth() < (400 * proporcaoTelaWidth))
                {
                	spriteBarraCarregando.setWidth(spriteBarraCarregando.getWidth() + 5);
                }
            }
        }));
        
        // Fires after 1.8 seconds whatever the bar's progress; finishing removes the loading
        // screen, so Back from the game does not return to it.
        scene.registerUpdateHandler(new TimerHandler(1.8f,true, new ITimerCallback() 
        {                      
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) 
            {  
                Intent i = new Intent(Carregando.this,PrincipalActivity.class); 
			    startActivity(i);
			    Carregando.this.finish();
            }
        }));
        
        // Created with room for 20 characters, then centred on screen from its own measured width
        // and height.
        ChangeableText mScoreText = new ChangeableText(5, 5, mFont2, this.getString(R.string.carregando), 20);
        mScoreText.setPosition((camera_width/2) - mScoreText.getWidth()/2, (camera_height/2) - mScoreText.getHeight()/2);
        // Alpha blending makes the 0.5 alpha below draw the text half transparent.
        mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        mScoreText.setAlpha(0.5f);
        scene.getChild(1).attachChild(mScoreText);
        
    	return scene;
    }
}
