/*
 * Runs the main menu as an AndEngine game activity, with an Android button layout laid over a
 * render surface. The surface shows an animated backdrop: a sky that sinks and rises, a dark
 * overlay that fades in and out, and zombie villains that walk across the ground and wrap around.
 * Saved game status decides whether the continue button is kept, and the buttons open the game,
 * options and ranking screens. A loading overlay covers everything until the first timer tick that
 * finds the engine running, which removes it on the UI thread. The class also answers the game
 * interface with fixed values, so the character and villains can be created against it outside a
 * real match.
 */
package br.com.zalretix.kaosgame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import br.com.zalretix.engine.GerenciadorExplosao;
import br.com.zalretix.engine.IActivityGame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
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
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.util.Debug;

public class MenuPrincipal extends BasePrincipalActivity implements IActivityGame {
	public int camera_width;
	public int camera_height;
	public Scene scene;
	private Music musicaFundo;
	/**
	 * True while the sky sprite is sinking and the overlay is darkening; the timer flips it at
	 * each end of the sky's travel.
	 */
	private boolean escurecendo = true;
	/**
	 * Alpha of the black overlay, raised by 0.002 per tick up to about 0.4 and lowered by 0.008
	 * per tick; the setColor calls clamp it to 0..1 because float steps can overshoot.
	 */
	private float sombraFundo = 0;
	public Sprite spriteCeu;
	public Sprite spriteFundoPrincipal;
	public Sprite spriteFundoEscuro;
	private PersonagemPrincipal personagemPrincipal;
	private float proporcaoTelaHeight;
	private float proporcaoTelaWidth;
	private Camera c;
	private TextureRegion trCeu, trFundoPrincipal, trFundoEscuro;
	private GerenciadorDados gerenciadorDados;
	private Opcoes opcao;
	private Button btnContinuar, btnRank;
	private Button btnIniciar;
	private Button btnOpcoes;
	ArrayList<IVilao> arrayVilao;
	/**
	 * Ground line for the villains; 300 is only a starting value, replaced in onLoadScene using
	 * the camera height and the first villain's height.
	 */
	float positionYChao = 300;
	View vCarregando;
	/**
	 * Set once by the timer, so the loading overlay is removed only on the first tick that sees
	 * the engine running.
	 */
	public boolean removeuTelaCarregando = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Options are built ahead of super.onCreate; onLoadResources reads opcao.musica, so opcao
		// must exist before resources load.
		gerenciadorDados = new GerenciadorDados(this);
		opcao = new Opcoes(gerenciadorDados, this);
		final Hashtable<String,String> htDados = gerenciadorDados.GetDadosStatusAtual();
		super.onCreate(savedInstanceState);

		// Continue is offered only when a saved status exists and is not marked gameover; for
		// example, an empty table or one with a gameover key hides the button.
		boolean temDadosContinuar = htDados.size() > 0
				&& !htDados.containsKey("gameover");

		Typeface fonte = Typeface.createFromAsset(this.getAssets(),
				"font/sonic_comic.ttf");

		// The buttons come from the menu layout that onSetContentView inflates, so they are looked
		// up only after super.onCreate.
		this.btnIniciar = ((Button) this.findViewById(R.id.btn_iniciar));
		this.btnIniciar.setTypeface(fonte);
		this.btnIniciar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new game erases the saved status first and finishes the menu, so going back
				// from the game does not return to this screen.
				gerenciadorDados.ApagarDadosStatusAtual();
				MenuPrincipal.this.finish();
				Intent i = new Intent(MenuPrincipal.this,
						PrincipalActivity.class);
				MenuPrincipal.this.startActivity(i);
			}
		});
		
		this.btnContinuar = ((Button) this.findViewById(R.id.btn_continuar));
		
		btnContinuar.setTypeface(fonte);
		
		// Continue keeps the saved status and leaves the menu on the back stack.
		btnContinuar
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent i = new Intent(MenuPrincipal.this,
								PrincipalActivity.class);
						MenuPrincipal.this.startActivity(i);
					}
				});

		this.btnOpcoes = ((Button) this.findViewById(R.id.btn_opcoes));
		this.btnOpcoes.setTypeface(fonte);
		this.btnOpcoes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(MenuPrincipal.this, MenuOpcoes.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				MenuPrincipal.this.startActivity(i);
			}
		});
		
		this.btnRank = ((Button) this.findViewById(R.id.btn_rank));
		this.btnRank.setTypeface(fonte);
		this.btnRank.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i =  new Intent(MenuPrincipal.this,RankView.class);
				MenuPrincipal.this.startActivity(i);
			}
		});
		
		// Without saved data the continue row is emptied and the button hidden; the btnContinuar
		// field is kept because onResume still sets its text.
		if (!temDadosContinuar){
			TableRow tr = (TableRow) this.findViewById(R.id.tableRowContinuar);
			tr.removeAllViews();
			btnContinuar.setVisibility(View.INVISIBLE);
		}
			
		gerenciadorDados.Close();
		((TextView) findViewById(R.id.textViewCarregando))
				.setTypeface(fonte);
	}

	@Override
	public Engine onLoadEngine() {

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The camera covers the device's full pixel size, so one scene unit is one screen pixel.
		this.camera_width = dm.widthPixels;
		this.camera_height = dm.heightPixels;

		c = new Camera(0, 0, camera_width, camera_height);

		// Proporcao para 480 = 100%
		proporcaoTelaHeight = (camera_height / 480f);

		// Proporcao para 854 de largura 100%
		proporcaoTelaWidth = (camera_width / 854f);

		// Uses landscape, a ratio policy with the same width and height, and music enabled so that
		// MusicFactory can create musicaFundo in onLoadResources.
		Engine engine = new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						camera_width, camera_height), c).setNeedsMusic(true));
		return engine;
	}

	@Override
	public void onLoadResources() {
		// Asset names below are relative to these base folders.
		MusicFactory.setAssetBasePath("sfx/");
		try {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			// Each background image gets its own 1024 by 1024 atlas with its region at the origin,
			// so each image must fit within 1024 pixels on a side.
			BitmapTextureAtlas btaTela = new BitmapTextureAtlas(1024, 1024,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			trCeu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					btaTela, this, "menu_principal/ceu_otimizado.png", 0, 0);
			mEngine.getTextureManager().loadTexture(btaTela);

			BitmapTextureAtlas btaFundoPrincipal = new BitmapTextureAtlas(1024,
					1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			trFundoPrincipal = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(btaFundoPrincipal, this,
							"menu_principal/principal_fundo_otimizado.png", 0,
							0);
			mEngine.getTextureManager().loadTexture(btaFundoPrincipal);

			BitmapTextureAtlas btaFundoEscuro = new BitmapTextureAtlas(1024,
					1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			trFundoEscuro = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(btaFundoEscuro, this,
							"menu_principal/principal_fundo_escuro_otimizado.png",
							0, 0);
			mEngine.getTextureManager().loadTexture(btaFundoEscuro);

			/* Create the sound and set it to be able to be looped. */
			musicaFundo = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this,
					"action_thing_GamePlay3.ogg");
			// The music loops at half volume and starts only when the music option is on;
			// onResumeGame and onPause later restart and pause it.
			musicaFundo.setLooping(true);
			musicaFundo.setVolume(0.5f);

			if (opcao.musica)
				musicaFundo.play();

		} catch (IOException e) {
			// A missing asset is only logged; musicaFundo can then stay null, which is why
			// onResumeGame and onPause check it for null.
			Debug.e("Error", e);
		}
	}

	@Override
	public Scene onLoadScene() {

		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.scene = new Scene();

		// Criando camadas de objetos
		for (int i = 0; i < 14; i++) {
			// Fourteen empty entities act as draw layers. Children draw in index order, so layer 1
			// (sky) is behind layer 2 (main background), which is behind layer 3 (dark overlay),
			// whatever order they are attached in.
			scene.attachChild(new Entity());
		}

		this.personagemPrincipal = new PersonagemPrincipal(this);

		// The character starts 200 pixels past the right edge, off screen, with its y scaled from
		// the 480-pixel reference height.
		personagemPrincipal.setPosition(
				this.camera_width + 200f,
				this.camera_height - (200f * proporcaoTelaHeight));

		BitmapTextureAtlas btaSangueChao = new BitmapTextureAtlas(512, 512,
				TextureOptions.DEFAULT);
		// One ground-blood region is made once and passed to every villain.
		TextureRegion trSangueChao = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btaSangueChao, this,
						"sangue_chao_otimizado.png", 0, 0);

		float espacamentoViloes = 60;
		TiledTextureRegion ttrVilao = null;
		this.arrayVilao = new ArrayList<IVilao>();
		// The first villain is built with a null tiled region, and the region it returns is reused
		// by the other villains.
		IVilao vilao = new VilaoZumbiVerde(this, personagemPrincipal, 0,
				trSangueChao, null);
		ttrVilao = vilao.getTiledTextureRegionVilao();
		arrayVilao.add(vilao);
		// The ground line is the bottom edge minus 70 scaled pixels minus the villain's height;
		// for example, a screen 720 high (scale 1.5) with a 100-pixel villain gives 720 - (105 +
		// 100) = 515.
		positionYChao = this.camera_height
				- ((70f * proporcaoTelaHeight) + vilao.getHeight());
		// Four villains are used, or two on small screens; the loop starts at 1 because the first
		// villain already exists.
		int quantidadeVilao = 4;
		if (isSmallScreen())
			quantidadeVilao = 2;

		for (int i = 1; i < quantidadeVilao; i++) {
			IVilao vilaoZumbiVerde = new VilaoZumbiVerde(this,
					personagemPrincipal, i * espacamentoViloes, trSangueChao, ttrVilao);
			// The extra villains start 80 pixels apart along the ground line.
			vilaoZumbiVerde.setPosition(i * 80f, positionYChao);
			arrayVilao.add(vilaoZumbiVerde);
		}

		// Objetos
		// position
		int positionX = 0;
		int positionY = 0;

		// The sky starts mostly above the screen: at scale 1 its top is at -1024 + 300 = -724.
		spriteCeu = new Sprite(positionX, -1024 + 300f
				* proporcaoTelaHeight, this.trCeu);
		spriteFundoPrincipal = new Sprite(positionX, positionY,
				this.trFundoPrincipal);
		spriteFundoEscuro = new Sprite(positionX, positionY,
				this.trFundoEscuro);

		spriteCeu.setWidth(this.camera_width);
		spriteFundoPrincipal.setWidth(this.camera_width);
		spriteFundoPrincipal.setHeight(this.camera_height);
		spriteFundoEscuro.setWidth(this.camera_width);
		spriteFundoEscuro.setHeight(this.camera_height);
		// The dark overlay starts fully transparent; the timer raises its alpha.
		spriteFundoEscuro.setColor(0, 0, 0, 0);

		// Runs every 0.06 seconds on the engine's update thread and drives the loading removal,
		// the sky and overlay cycle, and the villains.
		this.scene.registerUpdateHandler(new TimerHandler(
				0.06f, true, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {

						boolean isEngineRunning = mEngine.isRunning();
						if (!removeuTelaCarregando & isEngineRunning) {
							removeuTelaCarregando = true;
							// Views may only be changed on the UI thread, so the removal is posted
							// there; the flag is set first so later ticks do not post it again.
							MenuPrincipal.this.runOnUiThread(new Runnable() {
								public void run() {
									ViewManager vm = (ViewManager) vCarregando
											.getParent();
									vm.removeView(vCarregando);
								}
							});

						}

						// Rising phase: runs once escurecendo is false or the sky's top has
						// reached 0. The sky moves up one pixel per tick until its bottom sits 300
						// scaled pixels below the screen top, and then the phase switches back to
						// sinking.
						if (!escurecendo || spriteCeu.getY() >= 0) {
							if (spriteCeu.getY() <= (spriteCeu
									.getHeightScaled() * -1)
									+ (300f * proporcaoTelaHeight)) {
								escurecendo = true;
							} else {
								spriteCeu.setPosition(spriteCeu.getX(),
										spriteCeu.getY() - 1);
							}
							// Once the sky's top is above y = -100, the overlay fades by 0.008 per
							// tick, so from 0.4 it clears in about 50 ticks, roughly 3 seconds.
							if (spriteCeu.getY() < -100 && sombraFundo > 0) {
								sombraFundo -= 0.008f;
								spriteFundoEscuro.setColor(0, 0, 0,
										sombraFundo < 0 ? 0 : sombraFundo);
							}
						} else {
							// Sinking phase: the sky moves down one pixel per tick; from -724 at
							// scale 1 it reaches 0 after 724 ticks, about 43 seconds.
							spriteCeu.setPosition(spriteCeu.getX(),
									spriteCeu.getY() + 1);
							// Over the last 300 scaled pixels of the descent the overlay darkens
							// by 0.002 per tick, stopping near 0.4 after about 200 ticks.
							if (spriteCeu.getY() > (-300f * proporcaoTelaHeight)
									&& sombraFundo < 0.4f) {
								sombraFundo += 0.002f;
								spriteFundoEscuro.setColor(0, 0, 0,
										sombraFundo > 1 ? 1 : sombraFundo);
							}
							// Reaching the top edge ends the sinking phase, and the rising branch
							// takes over on the next tick.
							if (spriteCeu.getY() >= 0)
								escurecendo = false;
						}

						// ----------------------------------------------------//
						// ------Controle vilao---------------------------------//
						// ----------------------------------------------------//
						for (IVilao objVilao : arrayVilao) {
							// Move(0) passes no camera shift; a villain that walks past the right
							// edge is put back at x 1 on the ground line, so the group keeps
							// looping.
							objVilao.Move(0);

							if (objVilao.getX() > camera_width) {
								objVilao.setPosition(1, positionYChao);
							}
						}
					}
				}));

		scene.getChild(1).attachChild(spriteCeu);
		scene.getChild(3).attachChild(spriteFundoEscuro);
		scene.getChild(2).attachChild(spriteFundoPrincipal);

		return this.scene;
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public void onResumeGame() {

		// Restarts music only if the option is on, it was loaded and is not already playing.
		if (opcao.musica && musicaFundo != null && !musicaFundo.isPlaying())
			musicaFundo.play();
		super.onResumeGame();
	}

	@Override
	public void onResume() {
		// Options are reloaded on every resume, so changes made in the options screen apply when
		// the menu returns; the button texts are set again so a changed language shows.
		opcao.carregarOpcoes(this, gerenciadorDados);

		// Atualiza idioma
		this.btnIniciar.setText(getString(R.string.iniciar));
		this.btnContinuar.setText(getString(R.string.continuar));
		this.btnOpcoes.setText(getString(R.string.txt_opcoes));
		this.btnRank.setText(getString(R.string.rank));
		super.onResume();
	}

	@Override
	protected void onSetContentView() {

		// Three views are stacked in a RelativeLayout: the render surface, the menu layout and the
		// loading overlay. Later children draw on top, so the loading view hides the menu until
		// the timer removes it.
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// This uses mEngine, so the engine must already exist when this method runs.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vv = vi.inflate(R.layout.menu_principal, null);
		vv.bringToFront();

		vCarregando = vi.inflate(R.layout.carregando, null);
		vv.bringToFront();

		relativeLayout.addView(this.mRenderSurfaceView,
				surfaceViewLayoutParams);
		relativeLayout.addView(vv, surfaceViewLayoutParams);
		relativeLayout.addView(vCarregando, surfaceViewLayoutParams);
		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}

	/**
	 * Finishing and then sending the home intent closes the menu and brings up the launcher
	 * instead of an earlier screen.
	 */
	protected void Sair() {
		finish();
		// Sair completamente do jogo
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back leaves the app through Sair rather than returning to a previous activity.
	 */
	public void onBackPressed() {
		Sair();
	}

	protected void onPause() {

		// Music is paused only if it loaded and is playing; onResumeGame restarts it when the
		// option allows.
		if (musicaFundo != null && musicaFundo.isPlaying())
			musicaFundo.pause();
		super.onPause();
	}

	@Override
	public float getProporcaoTelaHeight() {
		// Computed from the camera size on each call, matching the fields set in onLoadEngine;
		// before onLoadEngine runs, both sizes are 0, so this returns 0.
		return camera_height / 480f;
	}

	@Override
	public float getProporcaoTelaWidth() {
		return camera_width / 854f;
	}

	@Override
	public int getCamera_width() {
		return camera_width;
	}

	@Override
	public int getCamera_height() {
		return camera_height;
	}

	/**
	 * From here down, the game interface gets fixed answers: level 1, no points, full life and
	 * mission complete. The methods that would change state do nothing, since the menu runs no
	 * match.
	 */
	@Override
	public int getNivel() {
		return 1;
	}

	@Override
	public int getPontos() {
		return 0;
	}

	@Override
	public int getQuantidadeVidasExtra() {
		return 0;
	}

	@Override
	public boolean isMissaoCompleta() {
		return true;
	}

	@Override
	public float getMovimentoCamera() {
		return 0;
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
		// The menu has no explosion manager, so callers receive null.
		return null;
	}

	@Override
	public Opcoes getOpcoes() {
		return this.opcao;
	}

	@Override
	public void AtualizaPlacar() {
		
	}

	@Override
	public void addVidaExtra() {
		
	}

	@Override
	public int addPontos(int pontos) {return 0;}

	@Override
	public float getDistanciaTela() {return 0;}

	@Override
	public boolean isEsquerda() {return false;}

	@Override
	public boolean isDireita() {return false;}

	@Override
	public float getVida() {return 100;}

	@Override
	public void addDistanciaTela(float distancia) {
		
	}

	@Override
	public float getDistanciaMaximaTela() {
		return 100;
	}

	@Override
	public void EfetuarDano(float dano) {
	
	}
}
