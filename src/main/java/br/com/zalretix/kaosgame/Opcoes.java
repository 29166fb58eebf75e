/*
 * Loads the saved options through GerenciadorDados, copying music, sound effects and language
 * fields from the stored Opcoes. It then picks a game speed from the device uptime and applies the
 * chosen locale to the activity's resources.
 */
package br.com.zalretix.kaosgame;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.SystemClock;

import java.util.Locale;

public class Opcoes {

	public boolean musica;
	public boolean efeitos_sonoros;
	public int idioma; // 0 automático, 1 ingles, 2 espanhol, 3 portugues, 4
						// chines
	public int velocidade;
	public String idioma_so;

	public Opcoes(Activity act) {
		if (act != null) {
			carregarOpcoes(act);
		}
	}

	public Opcoes(GerenciadorDados gerenciadorDados, Activity act) {
		carregarOpcoes(act, gerenciadorDados);
	}

	// carregar opcoes a partir do GerenciadorDados
	public void carregarOpcoes(Activity act) {
		// Opens its own data manager and closes it after loading; the two-argument overload leaves
		// closing to whoever passed the manager in.
		GerenciadorDados gerDados = new GerenciadorDados(act);
		carregarOpcoes(act, gerDados);

		gerDados.Close();
	}

	public void carregarOpcoes(Activity act,
			GerenciadorDados gerenciadorDados) {

		if (act != null) {
			Opcoes opcoesTemp = gerenciadorDados.GetOpcoes();
			musica = opcoesTemp.musica;
			efeitos_sonoros = opcoesTemp.efeitos_sonoros;
			idioma = opcoesTemp.idioma;
			idioma_so = opcoesTemp.idioma_so;

			// velocidade do jogo será de acordo com o tempo
			long time = SystemClock.uptimeMillis();
			// Thresholds are milliseconds of uptime. For example, 1,000,000 ms (under 20 minutes)
			// gives 10, 2,500,000 ms gives 8, and 6,000,000 ms or more gives 1. The step from 6
			// goes straight to 4.
			if (time < 1200000)
				velocidade = 10;
			else if (time < 2200000)
				velocidade = 9;
			else if (time < 3000000)
				velocidade = 8;
			else if (time < 4000000)
				velocidade = 7;
			else if (time < 5000000)
				velocidade = 6;
			else if (time < 6000000)
				velocidade = 4;
			else
				velocidade = 1;

			AtualizarIdioma(act);
		}
	}

	public void AtualizarIdioma(Activity act) {
		// Values outside 0–4 leave the current resource configuration untouched.
		if (idioma >= 0 && idioma <= 4) {

			Locale locale = Locale.ENGLISH;

			// Idioma 0 keeps this system language, or English when idioma_so is null; values 1–4
			// override it below.
			if (idioma_so != null) {
				locale = new Locale(idioma_so);
			}
			if (idioma == 1) {
				locale = new Locale("en");
			} else if (idioma == 2) {
				locale = new Locale("es");
			} else if (idioma == 3) {
				locale = new Locale("pt");
			} else if (idioma == 4) {
				locale = new Locale("zh");
			}

			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			act.getResources().updateConfiguration(config, null);
		}
	}
}
