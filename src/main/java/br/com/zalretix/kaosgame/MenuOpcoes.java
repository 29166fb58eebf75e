/*
 * An AndEngine activity that shows an options screen (a language spinner plus music and
 * sound-effect checkboxes) as an Android layout over an empty render surface, with looping
 * background music. Settings live in an Opcoes object built from GerenciadorDados. They are copied
 * into the widgets at creation and written back and saved in onBackPressed. The music loads in
 * onLoadResources and plays only while opcao.musica is set. It is paused in onPause and by the
 * back button, and resumed in onResumeGame.
 */
package br.com.zalretix.kaosgame;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

public class MenuOpcoes extends BaseGameActivity {

	public Scene scene;
	public int camera_width,camera_height;
	private Button btnIniciar,btnContinuar,btnOpcoes,btnRank,btnVoltar;
	private float proporcaoTelaHeight,proporcaoTelaWidth;
	private Camera camera;
	private TextView txtTitulo;
	private Spinner spinnerIdiomas;
	private CheckBox cbMusica,cbEfeitosSonoros;
	
	private GerenciadorDados dados;
	
	private Opcoes opcao;
	private Music musicaFundo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Opcoes takes dados, so dados is created first. Both must exist before super.onCreate,
		// because the engine callbacks it starts (onLoadResources reads opcao.musica) rely on
		// them.
		dados = new GerenciadorDados(this);
		
		opcao = new Opcoes(dados,this);
		super.onCreate(savedInstanceState);
		
		Typeface fonte = Typeface.createFromAsset(getAssets(),
				"font/sonic_comic.ttf");
		// These views come from the layout that onSetContentView inflates during super.onCreate,
		// so the lookups only work after that call.
		btnVoltar = (Button) findViewById(R.id.btnVoltar);
		btnVoltar.setTypeface(fonte);
		
		
		txtTitulo = (TextView) findViewById(R.id.textViewTitulo);
		txtTitulo.setTypeface(fonte);
	
		spinnerIdiomas = (Spinner) findViewById(R.id.spinnerIdiomas);
		ArrayAdapter<CharSequence> adp;
		adp = ArrayAdapter.createFromResource(this, R.array.idiomas, android.R.layout.simple_spinner_item);
		adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerIdiomas.setAdapter(adp);
	
		// opcao.idioma is used as a position in R.array.idiomas, so it must fall inside that
		// array's range.
		spinnerIdiomas.setSelection(opcao.idioma);
		
		cbMusica = (CheckBox) findViewById(R.id.checkBoxMusica);
		cbMusica.setChecked(opcao.musica);

		cbEfeitosSonoros = (CheckBox) findViewById(R.id.checkBoxEfeitosSonoros);
		cbEfeitosSonoros.setChecked(opcao.efeitos_sonoros);
		
		spinnerIdiomas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				AtualizarIdioma();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});

	}

	@Override
	public Engine onLoadEngine() {

		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// The camera takes the display's full pixel size.
		camera_width = dm.widthPixels;
		camera_height = dm.heightPixels;
		
		camera = new Camera(0, 0, camera_width, camera_height);

		proporcaoTelaHeight = camera_height / 480f;
		proporcaoTelaWidth = camera_width / 854f;
		
		
		
		// setNeedsMusic(true) enables the engine's music manager, which onLoadResources uses to
		// create musicaFundo.
		Engine engine = new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						camera_width, camera_height), camera)
				.setNeedsMusic(true));

		return engine;
	}

	@Override
	public void onLoadResources() {
		// Asset names given later are resolved under these folders, so the music file is read from
		// sfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		MusicFactory.setAssetBasePath("sfx/");
		
		try {
			musicaFundo = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this, "action_thing_GamePlay3.ogg");
			musicaFundo.setLooping(true);
			musicaFundo.setVolume(0.5f);

			// If loading fails, the IOException is only logged and musicaFundo stays null; every
			// later use of it checks for null first.
			if (opcao.musica)
				musicaFundo.play();
		} catch (final IOException e) {
			Debug.e("Error", e);
		}

	}

	@Override
	public Scene onLoadScene() {
		mEngine.registerUpdateHandler(new FPSLogger());

		scene = new Scene();

		for (int i = 0; i < 5; i++) {
			final Entity layer = new Entity();
			scene.attachChild(layer);
		}

		return scene;
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public void onResumeGame() {

		// Recreates the settings objects if they are missing, so the opcao.musica check below does
		// not fail.
		if (dados == null) {
			dados = new GerenciadorDados(MenuOpcoes.this);
		}
		if (opcao == null) {
			opcao = new Opcoes(dados,
					MenuOpcoes.this);
		}
		
		// Plays only when music is enabled, loaded and not already playing, so resuming never
		// restarts a running track.
		if (opcao.musica && (musicaFundo != null && !musicaFundo.isPlaying())) {
			musicaFundo.play();
		}

		super.onResumeGame();
	}

	// Places the options layout over the render surface
	protected void onSetContentView() {
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		// This override replaces the default content view, so the render surface has to be created
		// and bound to the engine here.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent. Layout params are supplied by addView, using the same params
		// as the surface so the overlay covers the same area.
		View vv = inflater.inflate(R.layout.opcoes, null);
		vv.bringToFront();

		relativeLayout.addView(this.mRenderSurfaceView,
				surfaceViewLayoutParams);
		relativeLayout.addView(vv, surfaceViewLayoutParams);

		super.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}

	public void AtualizarIdioma() {
		// The new index is stored before opcao.AtualizarIdioma applies it, so the getString calls
		// below read the labels in the newly chosen language.
		opcao.idioma = spinnerIdiomas.getSelectedItemPosition();
		opcao.AtualizarIdioma(this);
		txtTitulo.setText(getString(R.string.opcoes));
		cbMusica.setText(getString(R.string.musica));
		cbEfeitosSonoros.setText(getString(R.string.efeito_sonoro));
		btnVoltar.setText(getString(R.string.voltar));
	}
	
	public void btnVoltarClick(View v){
		
		// Pauses the music before leaving; onBackPressed then saves the settings.
		if (musicaFundo != null && musicaFundo.isPlaying()){musicaFundo.pause();}

		onBackPressed();
		
	}

	@Override
	public final void onBackPressed() {
	
		// Widget states reach opcao and storage only here, so checkbox changes are saved only when
		// the user leaves through back.
		opcao.musica = cbMusica.isChecked();
		opcao.efeitos_sonoros = cbEfeitosSonoros.isChecked();
		opcao.idioma = spinnerIdiomas.getSelectedItemPosition();
		dados.SalvarOpcoes(opcao);
		super.onBackPressed();

	}
	
	@Override
	protected void
    onPause()
    {

            // Paused here and resumed in onResumeGame if music is still enabled.
            if (musicaFundo != null && musicaFundo.isPlaying()) {
            	musicaFundo.pause();
			}
            
            super.onPause();
    }

}
