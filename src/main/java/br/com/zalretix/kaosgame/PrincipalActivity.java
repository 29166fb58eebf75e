/*
 * Runs one level of a scrolling action game on AndEngine: it sizes the camera to the display,
 * loads button, health-bar, font and music assets, then builds a scene of sixteen layer entities
 * holding the on-screen controls, HUD, main character and the villain, explosion, item and pause
 * managers, each built with this activity as its host. Touch handlers only set the shared flags
 * esquerda, direita and tiro; a 50 ms timer reads them each tick to move everything by the
 * character's camera offset, recharge the weapon and detect death or the end of the level. The
 * engine calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in that order, and
 * later steps use objects made by earlier ones. Level completion, death and game over save status
 * through GerenciadorTela and hand off to another activity.
 */
package br.com.zalretix.kaosgame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.opengl.GLES10;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.zalretix.engine.GerenciadorExplosao;
import br.com.zalretix.engine.IActivityGame;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.util.Debug;

public class PrincipalActivity extends BasePrincipalActivity implements IActivityGame 
{
	public Scene scene;
	public Opcoes opcao;
	//Camera
	public int camera_width;
	public int camera_height;
	public SmoothCamera mSmoothCamera;
	
	private Camera c;
	//Indica se o dispositivo e um tablet
	private Boolean _isTablet = false;
	/**
	 * Current level; onLoadResources derives the level length from it and onMissaoCompleta
	 * increments it.
	 */
	public int nivel = 1;
	public boolean gamePaused = false;
	public boolean missaoCompleta = false;
	//Bot¾es
	public Sprite spriteBtnEsquerda, spriteBtnDireita, spriteBtnTiro,spriteBtnPause;
	public boolean esquerda = false;
	public boolean direita = false;
	public boolean tiro = false;
	/**
	 * Stays true from the first Tiro call of a press until the fire button is released, so holding
	 * the button shoots only once.
	 */
	public boolean atirou = false;
	public float vida = 100;
	/**
	 * Lives beyond the current one; the HUD shows this value plus one.
	 */
	public int quantidadeVidasExtra = 2;
	public boolean VilaoAtacando = false;
	public boolean VilaoAndando = false;
	public float distanciaTela = 0;
	/**
	 * Horizontal offset returned by the character's Move each tick and passed to every manager so
	 * they scroll together.
	 */
	public float movimentoCamera = 0;
	public int pontos = 0;
	/**
	 * Recharge counter: Tiro needs at least 60 and resets it to 0; the timer adds 5 per tick while
	 * it is at most 100, so it can reach 105.
	 */
	private int armaRecarregada = 100;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	/**
	 * Overwritten in onLoadResources by 3000 + nivel * 300, so this 8000 only holds before that
	 * method runs.
	 */
	public float distanciaMaximaTela = 8000;
	
	/**
	 * Timer ticks since the right button was last held; after more than 60 ticks (about 3 seconds)
	 * the right-pointer hint is shown again.
	 */
	private int ciclosSemAndarParaDireita = 0;
	
	//Personagens
	public PersonagemPrincipal personagemPrincipal;
	public TiledTextureRegion ttrVilao;
	
	//Texto
	private Text mPlacarText;
	private ChangeableText mScoreText; 
	private ChangeableText ctQuantidadeDeVidas;
	private BitmapTextureAtlas mFontTexture;
	private Font mFont;
    private Font mFont2;
    private Font mFontMenor;
    
    //Se seta como a cor fundo
    public int corTexto;
    
    //Texturas Bot§es
    private BitmapTextureAtlas btaBtnDireita;
    private TextureRegion trBtnDireita;
    private BitmapTextureAtlas btaBtnEsquerda;
    private TextureRegion trBtnEsquerda;
    private BitmapTextureAtlas btaBtnTiro;
    private TextureRegion trBtnTiro;
    private TextureRegion trBtnPause;
    private TextureRegion trBtnContinuar;
    
    
    
    //Textura Vida
    public Sprite spriteVida;
    private TextureRegion trVida;
    
    //Texture Vida Vermelho
    public Sprite spriteVidaVermelho;
    private TextureRegion trVidaVermelho;
        
    public GerenciadorVilao gerenciadorVilao;
    public GerenciadorTela gerenciadorTela;
    public GerenciadorExplosao gerenciadorExplosao;
    public GerenciadorItem gerenciadorItem;
    public GerenciadorPause gerenciadorPause;
    
    private Rectangle recFundoPause;
    
    //TextGame
    private ChangeableText txtGamePause,txtOpcoes,txtContinuar,txtSair;
    
    //SFX
    private Music musicaFundo; 
    @Override
    public float getProporcaoTelaHeight() {
		return proporcaoTelaHeight;
	}

	@Override
	public float getProporcaoTelaWidth() {
		return proporcaoTelaWidth;
	}

	@Override
	public int getCamera_width() {
		return camera_width;
	}

	@Override
	public int getCamera_height() {
		return camera_height;
	}

	@Override
	public int getNivel() {
		return nivel;
	}

	@Override
	public int getPontos() {
		return pontos;
	}

	@Override
	public int getQuantidadeVidasExtra() {
		return quantidadeVidasExtra;
	}

	@Override
	public boolean isMissaoCompleta() {
		return missaoCompleta;
	}

	@Override
	public Scene getScene() {
		return scene;
	}

	@Override
	public PersonagemPrincipal getPersonagemPrincipal() {
		return personagemPrincipal;
	}

	@Override
	public GerenciadorExplosao getGerenciadorExplosao() {
		return gerenciadorExplosao;
	}

	@Override
	public Opcoes getOpcoes() {
		return opcao;
	}

	@Override
	public float getMovimentoCamera() {
		return movimentoCamera;
	}

	@Override
	public float getDistanciaTela() {
		return distanciaTela;
	}

	@Override
	public boolean isEsquerda() {
		return esquerda;
	}

	@Override
	public boolean isDireita() {
		return direita;
	}

	@Override
	public float getVida() {
		return vida;
	}

	@Override
	public void addDistanciaTela(float distanciaTela) {
		this.distanciaTela += distanciaTela;
	}

	@Override
	public float getDistanciaMaximaTela() {
		return distanciaMaximaTela;
	}
	
	/**
	 * Loading overlay built in onSetContentView; the timer removes it from its parent once the
	 * engine is running.
	 */
	View vCarregando;
	/**
	 * Scale factors relative to an 854x480 layout; they stay 1 on exactly that display and are
	 * recomputed in onLoadEngine otherwise.
	 */
	public float proporcaoTelaHeight = 1;
	public float proporcaoTelaWidth = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// findViewById can only find textViewCarregando once the content view containing the
		// inflated loading layout is in place, which is why this follows super.onCreate.
		Typeface tfFonte = Typeface.createFromAsset(getAssets(),"font/sonic_comic.ttf");
		TextView t1 = (TextView)findViewById(R.id.textViewCarregando);
		t1.setTypeface(tfFonte);
	}
	
	@Override
	public Engine onLoadEngine() 
	{
		//Configuracoes de camera
		DisplayMetrics dm = new DisplayMetrics();
		// The camera takes the full display in pixels, so all positions below are scaled by the
		// proportion factors rather than assuming one resolution.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		camera_width = dm.widthPixels;
		camera_height = dm.heightPixels;
		
    	mSmoothCamera = new SmoothCamera(0, 0, camera_width, camera_height, 5, 5, 1.0f);
    	
    	/*proporcao em pixel de Width e Height*/
    	if (camera_height != 480 || camera_width != 854)
    	{
    		// Ratios are floored to two decimals: on a 1280x720 display, 720 / 480 = 1.5 and 1280
    		// / 854 = 1.4988, floored to 1.49.
    		proporcaoTelaHeight = (float) (Math.floor(camera_height / 480.0 * 100) / 100);
    		proporcaoTelaWidth = (float) (Math.floor(camera_width / 854.0 * 100) / 100);
    	}
        	
    	EngineOptions eo = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(camera_width,camera_height), mSmoothCamera).setNeedsMusic(true);
		
    	Engine retorno = new Engine(eo);
    	
    	
    	/*Configuracao para o engine entender multiples toques da tela. Requerido para o joystic virtual*/ 
    	try 
    	{
			// When multi-touch is missing the engine keeps its default touch controller; a
			// MultiTouchException is only logged, so the engine is still returned and the game
			// runs with single touch.
			if(MultiTouch.isSupported(this))
				retorno.setTouchController(new MultiTouchController());
		}
    	catch (MultiTouchException e)
    	{
			Debug.e("Error", e);
			
		}
    	
    	
    	_isTablet = isTablet();
    	
        return retorno;
	}

	@Override
	public void onLoadResources() 
	{
		
		// The factory base path is static and global, so it must be set before each
		// createFromAsset below; onResumeGame sets it again.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		btaBtnDireita = new BitmapTextureAtlas(256, 256, TextureOptions.DEFAULT);
		trBtnDireita = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaBtnDireita, this, "btn_ctrl_dir.png", 0, 0);
		mEngine.getTextureManager().loadTexture(btaBtnDireita);
		
		btaBtnEsquerda = new BitmapTextureAtlas(256, 256, TextureOptions.DEFAULT);
		// The left button reuses the right-arrow image and is mirrored by flipping the region
		// horizontally.
		trBtnEsquerda = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaBtnEsquerda, this, "btn_ctrl_dir.png", 0, 0);
		trBtnEsquerda.setFlippedHorizontal(true);
		mEngine.getTextureManager().loadTexture(btaBtnEsquerda);
		
		btaBtnTiro = new BitmapTextureAtlas(256, 256, TextureOptions.DEFAULT);
		trBtnTiro = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaBtnTiro, this, "btn_ctrl_tiro.png", 0, 0);
		mEngine.getTextureManager().loadTexture(btaBtnTiro);
		
		
		BitmapTextureAtlas mTexturaTiro = new BitmapTextureAtlas(64, 64, TextureOptions.DEFAULT);
		trBtnPause = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexturaTiro, this, "btn_pause.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mTexturaTiro);
		
		
		BitmapTextureAtlas mTexturaVida = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
		trVida = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexturaVida, this, "barra_vida.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mTexturaVida);

		
		BitmapTextureAtlas mTexturaVidaVermelha = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
		trVidaVermelho = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexturaVidaVermelha, this, "barra_vida_vermelha.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mTexturaVidaVermelha);
		
		
		pontos = 0;
		
		//Carregar Fontes   	
    	FontFactory.setAssetBasePath("font/");
		
    	gerenciadorTela = new GerenciadorTela(this);
    	
		// Level length grows 300 units per level: level 1 ends past 3300, level 3 past 3900.
		distanciaMaximaTela = 3000 + (nivel * 300);
		
		
		gerenciadorPause = new GerenciadorPause(this);
				
		//definindo a cor fundo;
		corTexto = Color.BLACK;
		
		//criando objeto opcao
		opcao = new Opcoes(this);
		
		
		MusicFactory.setAssetBasePath("sfx/");
		try 
		{
			// GerenciadorTela and Opcoes must already exist here: the track name comes from the
			// screen manager and the play decision from opcao.musica.
			musicaFundo = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), GetContext(), gerenciadorTela.getMusicaNivelAtual());
			musicaFundo.setLooping(true);
			musicaFundo.setVolume(0.5f);
			if (opcao.musica)
				musicaFundo.play();
			else			
				if (musicaFundo.isPlaying())
					musicaFundo.pause();
		} 
		
		catch (IOException e) 
		{
			Debug.e("Error", e);
		}		
		
	}

	@Override
	public Scene onLoadScene() 
	{				
		mEngine.registerUpdateHandler(new FPSLogger());
		
		/*Repeticao para que o z_index possa funcionar 
		 * Acrecimo de 16 childs para podermos utilizar no gerenciador de explosao pois como os objetos sobrepoem e serao criados ao mesmo tempo a proxima imagem 
		 * sera adicionado ao atual e sera criado um layer
		 * 
		*/
		
		scene = new Scene();
		
		// Sixteen empty entities act as fixed layers; AndEngine draws children in attach order, so
		// a higher index such as 10 (controls and HUD) draws over 8 (explosions).
		for (int i = 0; i < 16; i++)
		{
			Entity enEntity = new Entity();
			scene.attachChild(enEntity);
		}
		
		
		spriteBtnDireita = new Sprite(210 * proporcaoTelaWidth, camera_height - (145 * proporcaoTelaHeight), trBtnDireita) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{ 
				if (!gamePaused)
				{
					// The flag is true only while the finger is down or moving inside the sprite's
					// bounds; an up event or sliding off the button clears it.
					direita = pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove();
					if (pSceneTouchEvent.getX() < spriteBtnDireita.getX() || pSceneTouchEvent.getX() > spriteBtnDireita.getX() + spriteBtnDireita.getWidth())
						direita = false;
					if (pSceneTouchEvent.getY() < spriteBtnDireita.getY() || pSceneTouchEvent.getY() > spriteBtnDireita.getY() + spriteBtnDireita.getHeight())
						direita = false;
					// Right and left exclude each other, so the last button pressed wins.
					if (direita) esquerda = false;
					
				}
				return true;
			}
		};
		spriteBtnDireita.setScale(proporcaoTelaWidth);
		spriteBtnDireita.setAlpha(0.3f);
		scene.getChild(10).attachChild(spriteBtnDireita);
		scene.registerTouchArea(spriteBtnDireita);
		
		
		spriteBtnEsquerda = new Sprite(30 * proporcaoTelaWidth, camera_height - (145 * proporcaoTelaHeight), trBtnEsquerda) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (!gamePaused)
				{
					esquerda = pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove();
					if (pSceneTouchEvent.getX() < spriteBtnEsquerda.getX() || pSceneTouchEvent.getX() > spriteBtnEsquerda.getX() + spriteBtnEsquerda.getWidth())
						esquerda = false;
					if (pSceneTouchEvent.getY() < spriteBtnEsquerda.getY() || pSceneTouchEvent.getY() > spriteBtnEsquerda.getY() + spriteBtnEsquerda.getHeight())
						esquerda = false;
					if (esquerda) direita = false;				
				
				}
				return true;
			}
		};
		spriteBtnEsquerda.setScale(proporcaoTelaHeight);
		spriteBtnEsquerda.setAlpha(0.3f);
		scene.getChild(10).attachChild(spriteBtnEsquerda);
		scene.registerTouchArea(spriteBtnEsquerda);
		
		
		spriteBtnTiro = new Sprite(camera_width - 120, camera_height - (145 * proporcaoTelaHeight), trBtnTiro) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (!gamePaused)
				{
					// Same bounds test as the direction buttons; while held, Tiro is called on
					// each event but fires once, and releasing clears atirou so the next press can
					// fire.
					tiro = pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove();
					if (pSceneTouchEvent.getX() < spriteBtnTiro.getX() || pSceneTouchEvent.getX() > spriteBtnTiro.getX() + spriteBtnTiro.getWidth())
						tiro = false;
					if (pSceneTouchEvent.getY() < spriteBtnTiro.getY() || pSceneTouchEvent.getY() > spriteBtnTiro.getY() + spriteBtnTiro.getHeight())
						tiro = false;			
					if (tiro)
						Tiro();
					else
						atirou = false;
				}
				
				return true;
			}
			
		};
		
		spriteBtnTiro.setScale(proporcaoTelaWidth);
		spriteBtnTiro.setAlpha(0.3f);
		scene.getChild(10).attachChild(spriteBtnTiro);
		scene.registerTouchArea(spriteBtnTiro);
		
		
		spriteBtnPause = new Sprite(camera_width - 45 - (10 * proporcaoTelaHeight), 10 * proporcaoTelaHeight, trBtnPause) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				// Only the down action counts, so one tap toggles the pause once instead of on
				// every move event.
				if (pSceneTouchEvent.isActionDown())
				      onBackPressed();
			    return true;
			}
		};
		spriteBtnPause.setScale(proporcaoTelaHeight);
		spriteBtnPause.setAlpha(0.3f);		
		scene.getChild(10).attachChild(spriteBtnPause);
		scene.registerTouchArea(spriteBtnPause);
		
		/*SOBRE GERENCIAR O LAYOUT PARA TABLETS*/
		if(_isTablet) 
		{
			// On tablets the three buttons are repositioned to a fixed 35-pixel margin from the
			// bottom and sides, replacing the proportion-based positions set above.
			float alturaBtn = camera_height - spriteBtnEsquerda.getBaseHeight() -35;
			spriteBtnEsquerda.setPosition(35, alturaBtn);
			spriteBtnDireita.setPosition(70 + spriteBtnDireita.getWidthScaled(), alturaBtn);
			spriteBtnTiro.setPosition(camera_width - spriteBtnTiro.getWidthScaled() -35, alturaBtn);
		}	
		
		/*TRECHO QUE EXIBE A MSG DA FASE ATUAL*/
		gerenciadorTela.AdicionarObjetoTela();
		
		carregarFontes();//Fonte deve ser carregado para suportar as imagems da tela 
		
		//Barra de vida ao lado superior esquerdo
		Rectangle recFundoVida = new Rectangle(8, 8, 204 * proporcaoTelaWidth, 19);
		recFundoVida.setColor(0,0,0,0.5f);
		scene.getChild(10).attachChild(recFundoVida);
		
		//Objeto que representa as vidas ao lado superior esquerdo
	    spriteVida = new Sprite(10, 10, trVida);
	    
	    spriteVida.setWidth(200);
	    
	    scene.getChild(10).attachChild(spriteVida);
	    
	    //Objeto que representa as vidas perdidas ao lado superior esquerdo
	    spriteVidaVermelho = new Sprite(10, 10, trVidaVermelho);//200 eh o tamanho da vida maxima
	    spriteVidaVermelho.setWidth(200);
	    // Starts hidden; both bars begin at full width and AtualizaStatusVida adjusts them from
	    // vida.
	    spriteVidaVermelho.setVisible(false);
	    scene.getChild(10).attachChild(spriteVidaVermelho);
	    
	    //Atualiza tamanho do objeto que representa a vida ao lado superior esquerdo	    
	    gerenciadorTela.AtualizaStatusVida();
	   
	    //Adicionando Personagem Principal
	    personagemPrincipal = new PersonagemPrincipal(GetContext());
	    personagemPrincipal.setPosition(personagemPrincipal.getX(), camera_height - (292 * proporcaoTelaHeight));
	    
	    
	    //Iniciando Gerenciador Explosao
	    gerenciadorExplosao = new GerenciadorExplosao(camera_width,camera_height,this);	    
	    //Explosao deve ser rederizado onde aparecer mais na frente que os vilaos
	    scene.getChild(8).attachChild(gerenciadorExplosao);
	    
	    
	    //Criando zumbis	    
		gerenciadorVilao = new GerenciadorVilao(this);			
		// The villain manager needs gerenciadorExplosao already created and attached, so it is
		// built after it.
		gerenciadorVilao.CriarZumbi(gerenciadorVilao.quantidadeMaximaDeZumbisNoNivel);
		     
		//Criando Texto Placar --> GERENCIADOR TELA 
		mScoreText = new ChangeableText(5, 5, mFont2, getString(R.string.pontos) + ": 0", 15);
		// Right-aligned: the x position is computed from the text's own width, 100 pixels in from
		// the right edge.
		mScoreText.setPosition(camera_width - mScoreText.getWidth() - 100, 10);
		mScoreText.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		mScoreText.setAlpha(0.5f);
		scene.getChild(10).attachChild(mScoreText);
		
		ctQuantidadeDeVidas = new ChangeableText(25, 35, mFontMenor, String.valueOf(quantidadeVidasExtra + 1) + " " + getString(R.string.vidas), 12);//+1 por causa de sua vida originalmente
		ctQuantidadeDeVidas.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		ctQuantidadeDeVidas.setAlpha(0.7f);
		scene.getChild(10).attachChild(ctQuantidadeDeVidas);
		
		
		AtualizaPlacar();

		//Criando Items
		gerenciadorItem = new GerenciadorItem(this);
		
		
		gerenciadorPause.InstanciarObjetosPause();
		
		
		// Game loop: runs every 0.05 s (20 ticks per second) on the update thread, so tick counts
		// convert to time at 20 per second.
		scene.registerUpdateHandler (new TimerHandler(0.05f, true, new ITimerCallback() {
		    public void onTimePassed(final TimerHandler pTimerHandler) {
		    	
		    	//Trecho que verifica se o engine terminou get operation e remove tela carregamento ao terminar 
		    	boolean finalizou = mEngine.isRunning();
		    	 // removeuTelaCarregando makes the overlay removal happen only once; the removal
		    	 // itself is posted to the UI thread because Android views may only be changed
		    	 // there.
		    	 if (!removeuTelaCarregando & finalizou)
		    	 {
		    		 removeuTelaCarregando = true;
		    		 runOnUiThread(new Runnable() {
						public void run() {
							ViewManager views = (ViewManager) vCarregando.getParent();
							views.removeView(vCarregando);
						}
					});
		         }
		    	 
		    	// While paused nothing below runs, so movement, recharge, the hint counter and the
		    	// death and end checks all stop.
		    	if (!gamePaused &  mEngine.isRunning())
		    	{	    		
		    		//Efeitos de aumentar e diminuir tamanho segundo o toque do usuario
		    		spriteBtnEsquerda.setScale((esquerda ? 1.4f : 1f) * proporcaoTelaWidth);
			    	spriteBtnDireita.setScale((direita ? 1.4f : 1f) * proporcaoTelaWidth);
			    	// Pressed buttons grow to 1.4 times their base scale as touch feedback; each
			    	// tick resets the scale from the current flag.
			    	spriteBtnTiro.setScale((tiro ? 1.4f : 1f) * proporcaoTelaWidth);
			    	
			    	//Movimentar o personagem principal			    	
			    	movimentoCamera = personagemPrincipal.Move();
			    	
			    	//Mover Zumbis
			    	gerenciadorVilao.MoverZumbis(movimentoCamera);
			    
					
			      	// Villains, screen and items all receive the same offset so the world scrolls
			      	// consistently with the character.
			      	gerenciadorTela.Move(movimentoCamera);
			      	
			      	//Efetuando Movimentacao Itens
			      	gerenciadorItem.Move(movimentoCamera);
			      	
			      	//Recarregando Arma
			      	if (armaRecarregada <= 100)
			      		armaRecarregada += 5;
			      	
			      	//atualiza quantidade de zumbis			      			      
			      	gerenciadorVilao.AtualizarQuantidadeDeZumbi();
			      	
			      	//Atualiza Status Vida
			      	gerenciadorTela.AtualizaStatusVida();
			      	
			      	//Avisa se morreu
			      	if (vida <= 0)
			      		gerenciadorTela.ExibeMsg();
			      	
			      	//Avisando Final Fase
			      	if (distanciaTela > distanciaMaximaTela & !missaoCompleta)
			      	{
			      		// missaoCompleta is set first so the end-of-level message is triggered
			      		// only on the first tick past the distance limit.
			      		missaoCompleta = true;
			      		gerenciadorTela.ExibeMsg();
			      	}
			      	
			      	ciclosSemAndarParaDireita++;
			      	
			      	//Checando Se Personagem esta andando para Direita - Se nao estiver ponteiro somira apos alguns instantes
			      	if (direita) 
			      	{
			      		ciclosSemAndarParaDireita = 0;
			      		if (gerenciadorTela.amsPonteiroDireita.isVisible())
				      		gerenciadorTela.amsPonteiroDireita.setVisible(false);
			      	}
			      	else if (ciclosSemAndarParaDireita > 60)
			      		gerenciadorTela.amsPonteiroDireita.setVisible(true);
			      	
		    		
		    	}	
		    }
		    
		    
		}));
		
		return scene;
	}
	
	private void carregarFontes() 
	{		
		// Uses corTexto, which onLoadResources set, and font sizes scale with proporcaoTelaWidth:
		// 64, 32 and 24 at the 854-wide reference.
		mFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);		
		mFont = FontFactory.createFromAsset(mFontTexture, this, "NeverwinterNights.ttf", 64 * proporcaoTelaWidth, true, corTexto);
		mEngine.getTextureManager().loadTexture(mFontTexture);
	    mEngine.getFontManager().loadFont(mFont);
	    
	    
	    BitmapTextureAtlas mFontTexture2 = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
    
	    mFont2 = FontFactory.createFromAsset(mFontTexture2, this, "sonic_comic.ttf", 32 * proporcaoTelaWidth, true, corTexto);
	    mEngine.getTextureManager().loadTexture(mFontTexture2);
	    mEngine.getFontManager().loadFont(mFont2);
	    
	    BitmapTextureAtlas mFontTexture3 = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
	    
	    mFontMenor = FontFactory.createFromAsset(mFontTexture3, this, "sonic_comic.ttf", 24 * proporcaoTelaWidth, true, corTexto);
	    mEngine.getTextureManager().loadTexture(mFontTexture3);
	    mEngine.getFontManager().loadFont(mFontMenor);
	}
	
	@Override
	public void onLoadComplete() 
	{
		gerenciadorTela.ExibeMsg();
	}
	
	
	@Override
	public void onResumeGame() 
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		//Carregar Fontes   	
    	FontFactory.setAssetBasePath("font/");
		MusicFactory.setAssetBasePath("sfx/");
		

		opcao.carregarOpcoes(this);		
		
		//Atualizar idioma da tela
		gerenciadorTela.AtualizarIdioma(opcao);
		
		//Atualizar som
		// Resume only restarts music that is not already playing, and only if the option is on.
		if (!musicaFundo.isPlaying() & opcao.musica)
			musicaFundo.play();
		super.onResumeGame();
	}
	
	@Override
	protected void onPause() 
	{
		// Music is paused before the activity pauses so it does not keep playing in the
		// background; onResumeGame restarts it.
		if (musicaFundo.isPlaying())
			musicaFundo.pause();
		super.onPause();
	}
	
	
	public void onGameOver()
	{
		// Status is saved before finish so the next activity can read it.
		gerenciadorTela.SalvarStatusTela();
		finish();
		Intent i2 = new Intent(this, GameOver.class);
		startActivity(i2);
	}
	
	public void onMorreu()
	{
		// Health is reset before SalvarStatusTela runs, so that call sees 100; the activity then
		// restarts itself with its own intent.
		vida = 100;
		gerenciadorTela.SalvarStatusTela();
		Intent i = getIntent();
		finish();
		startActivity(i);
		
	}
	
	public void onMissaoCompleta() 
	{
		nivel++;
		// Restores 25 health capped at 100: 60 becomes 85, 90 becomes 100.
		vida = (vida + 25 > 100) ? 100 : vida + 25 ; 
		gerenciadorTela.SalvarStatusTela();
		finish();
		Intent i2 = new Intent(this, MissaoCompleta.class);
		startActivity(i2);		
	}
	
	@Override 
	public void onBackPressed()
	{
		// Pausing is ignored until the screen manager has shown its message, so neither the back
		// key nor the pause button works before that.
		if (gerenciadorTela.exibiuMsg)
		{	
			gamePaused = !gamePaused;
			gerenciadorPause.ExibirTelaPause(gamePaused);		
			
			
			// Unpausing only hides the pause screen; the pause side effects below run only on the
			// way into the pause.
			if (gamePaused)
				pausarGame();
		}
	}
	
	public void pausarGame()
	{
		// Clearing the direction flags keeps the character from walking on by itself when play
		// resumes.
		esquerda = false;
		direita = false;
		gerenciadorPause.ExibirTelaPause(true);		
		personagemPrincipal.PausarPersonagem();
		gerenciadorVilao.PararZumbis();
		gerenciadorTela.amsPonteiroDireita.setVisible(false);
	}
	@Override
	public Engine getEngine() 
	{
		return mEngine;
	}
	
	public PrincipalActivity GetContext()
	{
		return this;
	}

	public void Tiro() 
	{				
		// Fires only when recharged to 60 or more, not paused, and not already fired during the
		// current press.
		if (armaRecarregada >= 60 & !gamePaused)
		{
			if (!atirou)
			{
				atirou = true;
				armaRecarregada = 0;						
				//Verificar se o tiro/facada acertou/matou vilao	
				float menorDistancia = -1;
				IVilao vilaoAcertado = null;
				for (IVilao vill : gerenciadorVilao.arrayVilao)
				{
					// Only living villains with x inside 0 to camera_width count as targets.
					if (vill.getVida() > 0 & !(vill.getX() > camera_width) & !(vill.getX() < 0))
					{
						if (personagemPrincipal.PersonagemOlhandoParaDireita())
						{
							// Facing right, villains up to 20 pixels behind the character still
							// count, and the smallest x difference wins, which may be slightly
							// negative.
							if (vill.getX() >= personagemPrincipal.getX() - 20)
								if (vilaoAcertado == null || menorDistancia > vill.getX() - personagemPrincipal.getX())
								{
									menorDistancia = (vill.getX() - personagemPrincipal.getX());
									vilaoAcertado = vill;
								}
						}
						else if (vill.getX() <= personagemPrincipal.getX() + 20)							
							if (vilaoAcertado == null || menorDistancia > (personagemPrincipal.getX() - vill.getX()) )
							{
								menorDistancia = (personagemPrincipal.getX() - vill.getX());
								vilaoAcertado = vill;
							}				
					}
				}
					
				float posicaoFaca = 0;
					
				if (personagemPrincipal.PersonagemOlhandoParaDireita())
				{			
					// Melee reach: facing right it is the character's scaled width plus 18, facing
					// left 20, with the same values on tablets.
					posicaoFaca = personagemPrincipal.getWidthScaled() + (_isTablet ? 18 : 18) ;
				}
				else
				{ 
					posicaoFaca = _isTablet ? 20 : 20; 
				}
				
				
				// With no target or a target beyond melee reach the character shoots; otherwise it
				// stabs. Damage below goes to the target either way.
				if (vilaoAcertado == null || menorDistancia > posicaoFaca)
				{
					personagemPrincipal.Atirar();			
						
				}
				else
				{		
					personagemPrincipal.Esfaquear();					
				}		
					
				//Efetuar dano
					
				if (vilaoAcertado != null)
				{
					float dano;
					// Beyond 40 % of the screen width damage is 50; closer it rises linearly
					// toward 100. On an 854-wide screen the limit is 341.6, so at distance 200 the
					// damage is 100 - 50 * 0.585 = 70.7, and at 400 it is 50.
					if (menorDistancia > (camera_width * 0.4f))
					{
						dano = 50;
					}
					else
						dano = 100 - 50 *(menorDistancia / (camera_width * 0.4f));
						
						
					//space menor mais dano
					if (menorDistancia < 130)
					{
						dano = 100;
					}
						
					//danoMaximo de 120
					if (dano > 120)
						dano = 120;
					if (dano < 40)
						dano = 40;
						
					//Efetuando dano
					vilaoAcertado.EfetuarDano(dano);
				}
			}
		}	
		
		
	}
	
	
	/**
	 * Set by the timer the first time the engine reports running, so the overlay is removed once.
	 */
	public boolean removeuTelaCarregando = false;
     

	@Override
	public void AtualizaPlacar()
	{
		mScoreText.setText(String.valueOf(pontos) + " " + getString(R.string.pontos));
		// The text is repositioned after each update because its width changes with the number of
		// digits.
		mScoreText.setPosition(camera_width - mScoreText.getWidth() - 100, 10);
		
		// Shows extra lives plus the current one, using the singular word only when no extra life
		// remains: 0 extras shows 1 life, 2 extras show 3 lives.
		ctQuantidadeDeVidas.setText(String.valueOf(quantidadeVidasExtra + 1) + " " + ((quantidadeVidasExtra == 0 ? getString(R.string.vida) : getString(R.string.vidas))));
	}
	
	
	@Override
	protected void onSetContentView() 
	{
		
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		
		this.mRenderSurfaceView = new RenderSurfaceView(this);  
		mRenderSurfaceView.setRenderer(mEngine);		
		// The surface and the loading view share these layout params so the overlay covers exactly
		// the render area.
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
		
		
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = li.inflate(R.layout.carregando, null);
		
		v.bringToFront();
		vCarregando = v;
		
		//Engine vai ser carregado em background 
		relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		
		//Add tela de carregamento antes do dispositivo carregar engine
		relativeLayout.addView(v, surfaceViewLayoutParams);
		
		
		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}

	
	@Override
	public void addVidaExtra()
	{
		quantidadeVidasExtra++;
	}
	
	@Override
	public int addPontos(int pnts) 
	{		
		pontos += pnts;
		// Returns the new total so callers can use it without reading pontos.
		return pontos;
	}
	
	@Override
	public void EfetuarDano(float dano)
	{
		// Negative damage is turned positive, so EfetuarDano(-30) also removes 30; vida may drop
		// below zero, which the timer treats as death.
		if (dano < 0)
			dano *= -1;
		vida -= dano;
	}

	
}
