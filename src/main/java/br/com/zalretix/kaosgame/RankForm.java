/*
 * Lets the player enter a name and send the score: the saved status fills the name field, and
 * EnviarPontos stores the typed name in htDados, shows a progress dialog and starts TaskRank with
 * it. On failure TaskRank calls gerarExcecao, which only closes the dialog.
 */
package br.com.zalretix.kaosgame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.Hashtable;

public class RankForm extends Activity implements IRankException {

	public Hashtable<String, String> htDados;
	public EditText txtNome;
	private TaskRank task;
	private ProgressDialog mDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.rank_form);
	    
	    // Obtendo dados do status atual
	    GerenciadorDados gerenciadorDados = new GerenciadorDados(this);
	 	htDados = gerenciadorDados.GetDadosStatusAtual();
	 	
	 	// Preenche o nome salvo
	 	this.txtNome = ((EditText)findViewById(R.id.editTextNome));
	 	if(htDados.containsKey("nome"))
	 		this.txtNome.setText(htDados.get("nome"));
	}
	public void EnviarPontos(View v) {
		// Pega nome
		String nome = this.txtNome.getText().toString();
		
		// Passando para hashTable
		htDados.put("nome", nome);
		// Clearing this flag makes TaskRank post nome, pontos and token to SalvarPontos, as long
		// as pontos is nonzero and the name is not empty.
		htDados.remove("pontosEnviados");
		
		// Exibindo dialog de progresso
		mDialog = new ProgressDialog(this);
		mDialog.setMessage(getString(R.string.carregando));
		mDialog.show();
		
		// Task
		task = new TaskRank(this, htDados);
		task.execute();
	}
	@Override
	public void gerarExcecao(){
		// Escondendo Progress Bar
		mDialog.dismiss();		
	}

	@Override
	protected void onDestroy() {
		if (mDialog != null)
			mDialog.dismiss();
		super.onDestroy();
	}
}
