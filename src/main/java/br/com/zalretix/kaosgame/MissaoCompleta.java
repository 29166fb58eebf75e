/*
 * Shows the end-of-mission screen. It reads the saved game status, counts the earned points up on
 * screen and offers a button to start the next level. If no saved status exists, or it is marked
 * gameover, the screen sends the player back to the main menu instead. The count is driven by a
 * runnable on a main-thread handler that reposts itself every 10 ms until it reaches the total.
 */
package br.com.zalretix.kaosgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Hashtable;
import java.util.Timer;

public class MissaoCompleta extends Activity{
	public TextView textViewResultado;
	public Timer tempo;
	public int pontosTotais;
	public int pontosExibidos;
	public int pontosPasso;
	public String nivel;

	private final Runnable mUpdateUITimerTask = new Runnable() {
		public void run() {
			// Adds one step per run while the shown value is below the total. The last step can
			// overshoot, so the final run shows the exact total; for example, 3010 points with
			// step 15 reaches 3015 after 201 steps and then shows 3010.
			if (pontosTotais > pontosExibidos) {
				pontosExibidos += pontosPasso;
				AtualizaPontos(String.valueOf(pontosExibidos));
				mHandler.postDelayed(mUpdateUITimerTask, 10);
			} else
				AtualizaPontos(String.valueOf(pontosTotais));
		}
	};
	/**
	 * Created on the activity's main thread, so the posted runnable may update the TextView.
	 */
	private final Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.missao_completa);
		
		//Verifica se fechou o jogo.
		GerenciadorDados gerenciadorDados = new GerenciadorDados(this);
		final Hashtable<String, String> htDados = gerenciadorDados
				.GetDadosStatusAtual();
		// Only a live saved game reaches this screen; otherwise it opens the menu and closes
		// itself before any view is set up.
		if (htDados.size() == 0 || htDados.containsKey("gameover")) {
			Menu();
			finish();
			return;
		}
		
		textViewResultado = (TextView)findViewById(R.id.textViewResultado);

		pontosExibidos = 0;
		// The saved status must hold a numeric pontos entry here, or parseInt throws.
		pontosTotais = Integer.parseInt(htDados.get("pontos"));
		nivel = htDados.get("nivel");
		AtualizaPontos("0");
		
		
		if(pontosTotais >= 200){
			// Aims for about 200 steps, e.g. 3000 points gives a step of 15; below 200 the step is 1.
			pontosPasso = pontosTotais/200;
		}
		else
			pontosPasso = 1;

		Button btnIniciar = (Button) findViewById(R.id.btnIniciar);
		btnIniciar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Iniciar();
			}
		});
		TextView textViewTitulo = (TextView) findViewById(R.id.textViewTitulo);
		Typeface font = Typeface.createFromAsset(this.getAssets(),"font/sonic_comic.ttf");
		 
		Typeface fontTitulo = Typeface.createFromAsset(this.getAssets(),"font/sonic_comic.ttf");
		btnIniciar.setTypeface(font);
		textViewTitulo.setTypeface(fontTitulo);
		
		// The count starts half a second after creation.
		mHandler.postDelayed(mUpdateUITimerTask, 500);

	}

	public void AtualizaPontos(String pontos) {
		
		textViewResultado.setText(getString(R.string.pontos)+" "+pontos+" \n"+getString(R.string.proximo_nivel)+" "+nivel);
	}

	protected void Iniciar() {
		Intent i = new Intent(this, PrincipalActivity.class);
		startActivity(i);
	}

	protected void Sair() {
		finish();

		// Sair completamente do jogo
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	protected void Menu() {
		Intent i = new Intent(this,MenuPrincipal.class);
		startActivity(i);
	}

	@Override
	public void onDestroy() {
		// Removing the pending posts stops the counter from running after the activity is gone.
		mHandler.removeCallbacks(mUpdateUITimerTask);
		super.onDestroy();
	}

	/**
	 * Back opens the main menu without finishing this screen.
	 */
	public void onBackPressed() {
		Menu();
	}


}
